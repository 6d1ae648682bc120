/*
 * The LinearLayout counterpart of the image view. It builds itself from an AttributeSet in the
 * same order: binding descriptions first, then view attributes, then its own layout params, then
 * BindingManager registration. generateLayoutParams is an override, so the same parsing also
 * builds params for children added from XML. The applyingOwnAttrs flag lets gravity change this
 * layout only during its own setup. Raw touch coordinates seen in onInterceptTouchEvent are kept
 * for callers through the two getters.
 */
package b.a.msdk.e.baseview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import sdk.ads.msdk.viewcreator.attr.AttrResolver;
import sdk.ads.msdk.viewcreator.attr.ViewAttrName;
import sdk.ads.msdk.viewcreator.baseview.inter.InterBase;
import sdk.ads.msdk.viewcreator.binding.BindingManager;
import sdk.ads.msdk.viewcreator.res.StringResourceMap;

import java.util.HashMap;

public class MBLinearLayout
  extends LinearLayout
  implements InterBase
{
  private float xInScreen;
  private float yInScreen;
  private String bindDataDes = "";
  private String actionDes = "";
  private String strategyDes = "";
  private String effectDes = "";
  /**
   * This is true only around the constructor's own generateLayoutParams call, which keeps child
   * params from changing this layout's gravity.
   */
  private boolean applyingOwnAttrs;
  
  /**
   * Built this way, the layout has empty descriptions, reads no attributes and registers nothing.
   */
  public MBLinearLayout(Context context)
  {
    super(context);
  }
  
  public MBLinearLayout(Context context, AttributeSet attrs)
  {
    super(context);
    // Read the custom binding descriptions, resolved through the string resource map
    if ((context != null) && (attrs != null)) {
      for (int i = 0; i < attrs.getAttributeCount(); i++)
      {
        String attrName = attrs.getAttributeName(i);
        if (!TextUtils.isEmpty(attrName))
        {
          if (attrName.equals("mbridge_data")) {
            String attrValue = attrs.getAttributeValue(i);
            try
            {
              // As in the image view, the "@string/" prefix is removed by length, and a short or
              // null value is caught, leaving the field empty.
              bindDataDes = StringResourceMap.strings.get(attrValue.substring("@string/".length()));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if (attrName.equals("mbridge_click")) {
            String attrValue = attrs.getAttributeValue(i);
            try
            {
              actionDes = StringResourceMap.strings.get(attrValue.substring("@string/".length()));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if (attrName.equals("mbridge_strategy")) {
            String attrValue = attrs.getAttributeValue(i);
            try
            {
              strategyDes = StringResourceMap.strings.get(attrValue.substring("@string/".length()));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if (attrName.equals("mbridge_effect")) {
            String attrValue = attrs.getAttributeValue(i);
            try
            {
              effectDes = StringResourceMap.strings.get(attrValue.substring("@string/".length()));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
    // setAttributeSet runs first so that orientation is already set when
    // generateDefaultLayoutParams picks its defaults.
    setAttributeSet(attrs);
    applyingOwnAttrs = true;
    setLayoutParams(generateLayoutParams(attrs));
    applyingOwnAttrs = false;
    if (!TextUtils.isEmpty(bindDataDes)) {
      BindingManager.getInstance().registerDataView(this);
    }
    if (!TextUtils.isEmpty(actionDes)) {
      BindingManager.getInstance().registerActionView(this);
    }
    if (!TextUtils.isEmpty(effectDes)) {
      BindingManager.getInstance().registerEffectView(this);
    }
  }
  
  /**
   * Here the attributes go to the framework, and the custom descriptions, attribute parsing and
   * registration are all skipped.
   */
  public MBLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  /**
   * As an override, the framework also calls this when children are inflated into this layout. The
   * gravity case calls setGravity on this layout itself, only while the constructor reads this
   * layout's own attributes.
   */
  @Override
  public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
  {
    // For a LinearLayout the defaults follow orientation: horizontal gives WRAP_CONTENT on both
    // sides, and vertical gives MATCH_PARENT width and WRAP_CONTENT height.
    LinearLayout.LayoutParams params = generateDefaultLayoutParams();
    // The layout attribute map is used here, unlike the view map in setAttributeSet. It is a raw
    // HashMap, hence the cast below.
    HashMap attrMap = AttrResolver.getInstance().getLayoutAttrMap();
    for (int i = 0; i < attrs.getAttributeCount(); i++)
    {
      ViewAttrName attrName = (ViewAttrName)attrMap.get(attrs.getAttributeName(i));
      if (attrName != null) {
        switch (attrName)
        {
        default: 
          break;
        case layout_width: 
          String str = attrs.getAttributeValue(i);
          if ((str.startsWith("f")) || (str.startsWith("m"))) {
            params.width = -1;
          } else if (str.startsWith("wrap")) {
            params.width = -2;
          } else {
            params.width = AttrResolver.getInstance().parseDimension(str);
          }
          break;
        case layout_height: 
          str = attrs.getAttributeValue(i);
          if ((str.startsWith("f")) || (str.startsWith("m"))) {
            params.height = -1;
          } else if (str.startsWith("wrap")) {
            params.height = -2;
          } else {
            params.height = AttrResolver.getInstance().parseDimension(str);
          }
          break;
        case layout_marginLeft: 
          params.leftMargin = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          break;
        case layout_marginTop: 
          params.topMargin = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          break;
        case layout_marginBottom: 
          params.bottomMargin = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          break;
        case layout_marginRight: 
          params.rightMargin = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          break;
        // All four margins are set at once, so a per-side margin only survives if it comes after
        // this attribute in attrs.
        case layout_margin: 
          int margin = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          params.bottomMargin = margin;
          params.leftMargin = margin;
          params.rightMargin = margin;
          params.topMargin = margin;
          break;
        case layout_centerVertical: 
          // 16 is Gravity.CENTER_VERTICAL and 1 is Gravity.CENTER_HORIZONTAL. Each assignment
          // replaces the gravity, so the last of these cases and layout_gravity decides it.
          params.gravity = 16;
          break;
        case layout_centerHorizontal: 
          params.gravity = 1;
          break;
        case gravity: 
          if (applyingOwnAttrs) {
            setGravity(AttrResolver.getInstance().parseGravity(attrs.getAttributeValue(i)));
          }
          break;
        case layout_weight: 
          // The weight falls back to 0 when the attribute does not yield a float.
          params.weight = attrs.getAttributeFloatValue(i, 0.0F);
          break;
        case layout_gravity: 
          params.gravity = AttrResolver.getInstance().parseGravity(attrs.getAttributeValue(i));
        }
      }
    }
    return params;
  }
  
  @Override
  public String getActionDes()
  {
    return actionDes;
  }
  
  @Override
  public String getBindDataDes()
  {
    return bindDataDes;
  }
  
  @Override
  public String getEffectDes()
  {
    return effectDes;
  }
  
  @Override
  public String getStrategyDes()
  {
    return strategyDes;
  }
  
  public float getxInScreen()
  {
    return xInScreen;
  }
  
  public float getyInScreen()
  {
    return yInScreen;
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // These are screen coordinates of the latest event offered for interception, recorded before
    // children see it. They are always passed on to the default handling.
    xInScreen = event.getRawX();
    yInScreen = event.getRawY();
    return super.onInterceptTouchEvent(event);
  }
  
  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }
  
  public void setAttributeSet(AttributeSet attrs)
  {
    HashMap<String, ViewAttrName> attrMap = AttrResolver.getInstance().getViewAttrMap();
    for (int i = 0; i < attrs.getAttributeCount(); i++)
    {
      ViewAttrName attrName = attrMap.get(attrs.getAttributeName(i));
      if (attrName != null) {
        switch (attrName)
        {
        default: 
          break;
        case id: 
          String str = attrs.getAttributeValue(i);
          // The view id is derived from the hash of the declared id name
          if (str.startsWith("@+id/")) {
            setId(str.substring("@+id/".length()).hashCode());
          }
          break;
        case orientation: 
          // Only "horizontal" in any case gives HORIZONTAL (0). Every other value, including an
          // empty one, gives VERTICAL (1).
          if ("horizontal".equalsIgnoreCase(attrs.getAttributeValue(i))) {
            setOrientation(0);
          } else {
            setOrientation(1);
          }
          break;
        case background: 
          str = attrs.getAttributeValue(i);
          if (str.startsWith("#"))
          {
            setBackgroundColor(AttrResolver.getInstance().parseColor(attrs.getAttributeValue(i)));
          }
          else
          {
            if (str.startsWith("@drawable/")) {
              str = str.substring(10);
            }
            // Drawable backgrounds are loaded as PNG files from the app's files directory
            Bitmap bitmap = BitmapFactory.decodeFile(getContext().getFilesDir().toString() + "/" + str + ".png");
            setBackgroundDrawable(new BitmapDrawable(bitmap));
          }
          break;
        case visibility: 
          str = attrs.getAttributeValue(i);
          if (!TextUtils.isEmpty(str)) {
            if (str.equals("invisible")) {
              setVisibility(4);
            } else if (str.equalsIgnoreCase("gone")) {
              setVisibility(8);
            }
          }
          break;
        case padding: 
          // One value is used for all four sides. This layout has no per-side padding cases.
          int j = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          setPadding(j, j, j, j);
        }
      }
    }
  }
}

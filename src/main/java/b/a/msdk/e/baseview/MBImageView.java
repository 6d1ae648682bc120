/*
 * An ImageView built by hand from an XML AttributeSet instead of through framework inflation. The
 * constructor first reads four custom binding attributes whose "@string/" values are looked up in
 * StringResourceMap. It then applies standard view attributes through setAttributeSet and sets
 * RelativeLayout params from generateLayoutParams. Finally it registers itself with BindingManager
 * once for each non-empty data, action and effect description. The strategy description is only
 * stored and returned by its getter. Each attribute name is mapped to a ViewAttrName through
 * AttrResolver, and names the map lacks are skipped.
 */
package b.a.msdk.e.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sdk.ads.msdk.viewcreator.attr.AttrResolver;
import sdk.ads.msdk.viewcreator.attr.ViewAttrName;
import sdk.ads.msdk.viewcreator.baseview.inter.InterBase;
import sdk.ads.msdk.viewcreator.binding.BindingManager;
import sdk.ads.msdk.viewcreator.res.StringResourceMap;

import java.util.HashMap;

public class MBImageView
  extends ImageView
  implements InterBase
{
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;
  private String bindDataDes = "";
  private String actionDes = "";
  private String strategyDes = "";
  private String effectDes = "";
  
  public MBImageView(Context context, AttributeSet attrs)
  {
    // Only the context goes to ImageView, so the framework applies none of the XML attributes;
    // every attribute this view honours is handled by the code below.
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
              // The prefix is cut by length without being checked, so "@string/ad_title" gives the
              // key "ad_title". A null value or one shorter than the prefix throws, and the catch
              // leaves the field at its earlier value.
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
    // Both calls here read attrs without a null check, so attrs must be non-null even though the
    // block above tests for null.
    setAttributeSet(attrs);
    setLayoutParams(generateLayoutParams(context, attrs));
    // TextUtils.isEmpty treats null and "" alike, so a description missing from the map never
    // registers the view.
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
   * Width and height accept any value starting with "f" or "m" (fill_parent, match_parent) as
   * MATCH_PARENT, any value starting with "wrap" as WRAP_CONTENT, and anything else such as "48dp"
   * through parseDimension. Visibility is applied here as well as in setAttributeSet. The gravity
   * and layout_gravity cases only log.
   */
  public ViewGroup.LayoutParams generateLayoutParams(Context context, AttributeSet attrs)
  {
    // -1 is MATCH_PARENT, so a width or height the attributes do not set fills the parent.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
    HashMap<String, ViewAttrName> attrMap = AttrResolver.getInstance().getViewAttrMap();
    for (int i = 0; i < attrs.getAttributeCount(); i++)
    {
      Log.e("current name", attrs.getAttributeName(i));
      ViewAttrName attrName = attrMap.get(attrs.getAttributeName(i));
      if (attrName != null) {
        // Enum constants with no case here fall to default and are ignored.
        switch (attrName)
        {
        default: 
          break;
        case layout_width: 
          String value = attrs.getAttributeValue(i);
          if ((value.startsWith("f")) || (value.startsWith("m"))) {
            params.width = -1;
          } else if (value.startsWith("wrap")) {
            params.width = -2;
          } else {
            params.width = AttrResolver.getInstance().parseDimension(value);
          }
          break;
        case layout_height: 
          value = attrs.getAttributeValue(i);
          if ((value.startsWith("f")) || (value.startsWith("m"))) {
            params.height = -1;
          } else if (value.startsWith("wrap")) {
            params.height = -2;
          } else {
            params.height = AttrResolver.getInstance().parseDimension(value);
          }
          break;
        case visibility: 
          value = attrs.getAttributeValue(i);
          if (!TextUtils.isEmpty(value)) {
            // "invisible" must match exactly, while "gone" ignores case; 4 is View.INVISIBLE and 8
            // is View.GONE. Any other value leaves the view visible.
            if (value.equals("invisible")) {
              setVisibility(4);
            } else if (value.equalsIgnoreCase("gone")) {
              setVisibility(8);
            }
          }
          break;
        case gravity: 
          Log.e("current name", "JINRU 11111SHANG");
          break;
        case layout_gravity: 
          Log.e("current name", "JINRU 222211111SHANG");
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
  
  /**
   * Applies standard view attributes in the order they appear in attrs, so when an attribute
   * repeats, the later one wins.
   */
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
            // The id is the hash of the name after the prefix, so "@+id/title" becomes
            // "title".hashCode(). Values in other forms, such as "@id/title", leave the id unset.
            setId(str.substring("@+id/".length()).hashCode());
          }
          break;
        case src: 
          str = attrs.getAttributeValue(i);
          // The raw src value is handed to AttrResolver, which loads it into this view.
          AttrResolver.getInstance().loadImage(str, this);
          break;
        case background: 
          str = attrs.getAttributeValue(i);
          // A "#" value is parsed as a color. Any other value is treated as a drawable resource
          // name in the app package, and an unknown name yields identifier 0.
          if (str.startsWith("#")) {
            setBackgroundColor(AttrResolver.getInstance().parseColor(attrs.getAttributeValue(i)));
          }
          else
          {
            if (str.startsWith("@drawable/")) {
              // 10 is the length of "@drawable/", so "@drawable/bg" becomes "bg".
              str = str.substring(10);
            }
            setBackgroundResource(getResources().getIdentifier(str, "drawable", getContext().getPackageName()));
          }
          break;
        case contentDescription: 
          str = attrs.getAttributeValue(i);
          if (!TextUtils.isEmpty(str))
          {
            // A value starting with "@string/" is resolved through the string resource map; any
            // other value is used as given.
            if (str.startsWith("@string/")) {
              // If the key is not in the map, the resulting empty or null string skips
              // setContentDescription.
              str = StringResourceMap.strings.get(str.substring("@string/".length()));
            }
            if (!TextUtils.isEmpty(str)) {
              setContentDescription(str);
            }
          }
          break;
        case tag: 
          str = attrs.getAttributeValue(i);
          if (!TextUtils.isEmpty(str))
          {
            // Tags follow the same rule as contentDescription: "@string/" values are resolved
            // through the map and anything else is used literally.
            if (str.startsWith("@string/")) {
              str = StringResourceMap.strings.get(str.substring("@string/".length()));
            }
            if (!TextUtils.isEmpty(str)) {
              setTag(str);
            }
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
        case scaleType: 
          str = attrs.getAttributeValue(i);
          if (!TextUtils.isEmpty(str)) {
            // Only fitXY and centerInside are recognised. Any other value keeps the ImageView's
            // default scale type.
            if (str.equals("fitXY")) {
              setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (str.equals("centerInside")) {
              setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
          }
          break;
        case padding: 
          // The four fields hold the running padding so that each per-side case can reapply all
          // sides. As a result the order matters: "paddingTop=4dp" followed by "padding=8dp" ends
          // with all sides at 8dp.
          paddingLeft = (paddingTop = paddingRight = paddingBottom = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i)));
          setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
          break;
        case paddingTop: 
          // Only the top field changes, and the other sides keep what earlier attributes set, or
          // 0.
          paddingTop = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
          break;
        case paddingBottom: 
          paddingBottom = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
          break;
        case paddingLeft: 
          paddingLeft = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
          break;
        case paddingRight: 
          paddingRight = AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(i));
          setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
      }
    }
  }
}

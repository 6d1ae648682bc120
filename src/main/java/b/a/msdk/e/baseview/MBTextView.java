/*
 * Builds a TextView from a parsed attribute set rather than from the framework's attribute
 * handling. The two-argument constructor reads four custom attributes whose "@string/" values are
 * looked up as keys in StringResourceMap, applies standard view attributes through
 * setAttributeSet, and sets RelativeLayout params from width and height. It then registers the
 * view with BindingManager for data, action and effect, each only when its descriptor is present.
 * AttrResolver supplies the name-to-attribute maps and the parsing of dimensions, colours, gravity
 * and strings, and the getters expose the descriptors to the binding side.
 */
package b.a.msdk.e.baseview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.msdk.dynamicview.attr.AttrResolver;
import app.ads.msdk.dynamicview.attr.ViewAttrName;
import app.ads.msdk.dynamicview.baseview.inter.InterBase;
import app.ads.msdk.dynamicview.binding.BindingManager;
import app.ads.msdk.dynamicview.strings.StringResourceMap;
import app.ads.msdk.foundation.controller.SdkController;
import app.ads.msdk.foundation.tools.ResourceUtils;
import app.ads.msdk.foundation.tools.ScreenUtils;

import java.util.HashMap;

public class MBTextView extends TextView implements InterBase {

    /**
     * Set only by the two-argument constructor; the other constructors leave it null.
     */
    public AttributeSet attrs;
    /**
     * The four descriptors hold the strings resolved from the custom attributes; each stays null
     * when its attribute is absent, its key has no entry, or the lookup throws.
     */
    private String bindDataDes;
    private String actionDes;
    private String strategyDes;
    private String effectDes;
    /**
     * While true, isFocused reports focus whatever the real state; every constructor shown sets it
     * to false.
     */
    private boolean forceFocus = false;

    /**
     * Builds a plain view with no attributes, descriptors, layout params or bindings.
     */
    public MBTextView(Context context) {
        super(context);
    }

    public MBTextView(Context context, AttributeSet attrs) {
        // Uses the one-argument super constructor, so TextView itself applies none of attrs; all
        // styling comes from setAttributeSet below.
        super(context);
        int i;
        this.forceFocus = false;
        this.attrs = attrs;
        // Only the descriptor scan is guarded; setAttributeSet and generateLayoutParams below read
        // attrs without a check, so attrs must be non-null.
        if(context != null && attrs != null) {
            int attributeCount = attrs.getAttributeCount();
            for(i = 0; i < attributeCount; ++i) {
                String attributeName = attrs.getAttributeName(i);
                if(!TextUtils.isEmpty(attributeName)) {
                    if(attributeName.equals("mbridge_data")) {
                        String attributeValue = attrs.getAttributeValue(i);
                        try {
                            // The value is expected as "@string/<key>"; the prefix length is cut
                            // off without checking the prefix, so a shorter or null value throws
                            // and is caught, leaving the field unchanged, and a key with no map
                            // entry gives null.
                            this.bindDataDes = StringResourceMap.map.get(attributeValue.substring("@string/".length()));
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if(attributeName.equals("mbridge_click")) {
                        String attributeValue = attrs.getAttributeValue(i);
                        try {
                            this.actionDes = StringResourceMap.map.get(attributeValue.substring("@string/".length()));
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if(attributeName.equals("mbridge_strategy")) {
                        String attributeValue = attrs.getAttributeValue(i);
                        try {
                            this.strategyDes = StringResourceMap.map.get(attributeValue.substring("@string/".length()));
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if(attributeName.equals("mbridge_effect")) {
                        String attributeValue = attrs.getAttributeValue(i);
                        try {
                            this.effectDes = StringResourceMap.map.get(attributeValue.substring("@string/".length()));
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Attributes and layout params are applied first, then the view goes to BindingManager;
        // strategyDes is stored but triggers no bind call here.
        this.setAttributeSet(attrs);
        this.setLayoutParams(this.generateLayoutParams(attrs));
        if(!TextUtils.isEmpty(this.bindDataDes)) {
            BindingManager.getInstance().bindData(this);
        }

        if(!TextUtils.isEmpty(this.actionDes)) {
            BindingManager.getInstance().bindAction(this);
        }

        if(!TextUtils.isEmpty(this.effectDes)) {
            BindingManager.getInstance().bindEffect(this);
        }
    }

    /**
     * Takes the standard TextView path: the framework applies attrs, and no descriptors, layout
     * params or bindings are set.
     */
    public MBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.forceFocus = false;
    }

    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Both dimensions start as MATCH_PARENT (-1), so a missing width or height stays
        // match-parent; only names the layout map resolves to layout_width or layout_height change
        // anything.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        HashMap hashMap = AttrResolver.getInstance().getLayoutAttrMap();
        int attrCount = attributeSet.getAttributeCount();
        int i = 0;
        while(i < attrCount) {
            Log.e("current name", attributeSet.getAttributeName(i));
            ViewAttrName viewAttrName = (ViewAttrName)hashMap.get(attributeSet.getAttributeName(i));
            if(viewAttrName != null) {
                String attrStr;
                switch (viewAttrName) {
                    case layout_width: {
                        attrStr = attributeSet.getAttributeValue(i);
                        // Values starting with "f" or "m" give -1, values starting with "wrap"
                        // give WRAP_CONTENT (-2), and anything else is parsed as a dimension; e.g.
                        // "wrap_content" gives -2 and "match_parent" gives -1.
                        if(!attrStr.startsWith("f") && !attrStr.startsWith("m")) {
                            if(attrStr.startsWith("wrap")) {
                                lp.width = -2;
                            } else {
                                lp.width = AttrResolver.getInstance().parseDimension(attrStr);
                            }
                        } else {
                            lp.width = -1;
                        }

                        break;
                    }
                    case layout_height: {
                        attrStr = attributeSet.getAttributeValue(i);
                        if(!attrStr.startsWith("f") && !attrStr.startsWith("m")) {
                            if(attrStr.startsWith("wrap")) {
                                lp.height = -2;
                            } else {
                                lp.height = AttrResolver.getInstance().parseDimension(attrStr);
                            }
                        } else {
                            lp.height = -1;
                        }
                    }
                }
            }

            ++i;
        }

        return lp;
    }

    /**
     * Each getter returns the resolved descriptor, or null when it was never resolved.
     */
    public String getActionDes() {
        return this.actionDes;
    }

    public String getBindDataDes() {
        return this.bindDataDes;
    }

    public String getEffectDes() {
        return this.effectDes;
    }

    public String getStrategyDes() {
        return this.strategyDes;
    }

    @Override
    public boolean isFocused() {
        // Returns true whenever forceFocus is set, without asking the superclass.
        return this.forceFocus ? true : super.isFocused();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setAttributeSet(AttributeSet attrs) {
        // Walks the attributes in declaration order, applying each name the view map recognises
        // and skipping the rest; when an attribute repeats or overlaps, the later one wins.
        int attrCount = 0;
        HashMap viewAttr = AttrResolver.getInstance().getViewAttrMap();
        int attrsNum = attrs.getAttributeCount();
        // Side paddings start at 0 and are filled in as paddingTop, paddingBottom, paddingLeft and
        // paddingRight are seen, and each of those cases reapplies all four. A side attribute
        // therefore resets sides that earlier general padding had set: padding=8 followed by
        // paddingTop=4 gives left 0, top 4, right 0, bottom 0.
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        int paddingTop = 0;
        for(attrCount = 0; attrCount < attrsNum; ++attrCount) {
            ViewAttrName vAttr = (ViewAttrName)viewAttr.get(attrs.getAttributeName(attrCount));
            if(vAttr != null) {
                String attrTmp;
                Log.d("setupview", vAttr.toString());
                switch (vAttr) {
                    case id: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        // Only "@+id/" values set an id; "@id/" references are ignored. Equal
                        // names always yield equal ids, but two different names can hash to the
                        // same id.
                        if (attrTmp.startsWith("@+id/")) {
                            // the view id is derived from the hash of the declared id name
                            this.setId(attrTmp.substring("@+id/".length()).hashCode());
                        }

                        break;
                    }
                    case text: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        if (!TextUtils.isEmpty(attrTmp)) {
                            if (attrTmp.startsWith("@string/")) {
                                // A "@string/" value is passed to AttrResolver.getString whole,
                                // prefix included; any other non-empty value is shown as written.
                                this.setText(AttrResolver.getInstance().getString(attrs.getAttributeValue(attrCount)));
                            } else {
                                this.setText(attrTmp);
                            }
                        }

                        break;
                    }
                    case ellipsize: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        if (!TextUtils.isEmpty(attrTmp)) {
                            // Only end, start, middle and marquee are recognised, compared
                            // case-sensitively; other values leave ellipsizing unchanged.
                            if (attrTmp.equals("end")) {
                                this.setEllipsize(TextUtils.TruncateAt.END);
                            }

                            if (attrTmp.equals("start")) {
                                this.setEllipsize(TextUtils.TruncateAt.START);
                            }

                            if (attrTmp.equals("middle")) {
                                this.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            }

                            if (attrTmp.equals("marquee")) {
                                this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            }
                        }

                        break;
                    }
                    case singleLine: {
                        // The boolean attributes here and below are read with false as the default
                        // value.
                        this.setSingleLine(attrs.getAttributeBooleanValue(attrCount, false));
                        break;
                    }
                    case drawableLeft: {
                        String dLeftDrawableName = attrs.getAttributeValue(attrCount);
                        // Only "@drawable/" values are used: the 10-character prefix is stripped
                        // and the name is resolved in the SdkController context. Bounds are set to
                        // 14 dp square because setCompoundDrawables draws with the drawable's own
                        // bounds. Any other value sets nothing.
                        String drawalbeName = dLeftDrawableName.startsWith("@drawable/") ? dLeftDrawableName.substring(10) : "";
                        if (!TextUtils.isEmpty(drawalbeName)) {
                            int resId = ResourceUtils.getResourceId(SdkController.getInstance().getContext(), drawalbeName, "drawable");
                            Drawable newDrawable = this.getResources().getDrawable(resId);
                            newDrawable.setBounds(0, 0, ScreenUtils.dip2px(this.getContext(), 14f), ScreenUtils.dip2px(this.getContext(), 14.0f));
                            this.setCompoundDrawables(newDrawable, null, null, null);
                        }

                        break;
                    }
                    case drawablePadding: {
                        // parseDimension yields the pixel count used throughout this class for
                        // layout sizes and paddings.
                        this.setCompoundDrawablePadding(AttrResolver.getInstance().parseDimension(attrs.getAttributeValue(attrCount)));
                        break;
                    }
                    case fadingEdge: {
                        this.setHorizontalFadingEdgeEnabled(attrs.getAttributeBooleanValue(attrCount, false));
                        break;
                    }
                    case scrollHorizontally: {
                        this.setHorizontallyScrolling(attrs.getAttributeBooleanValue(attrCount, false));
                        break;
                    }
                    case textColor: {
                        this.setTextColor(AttrResolver.getInstance().parseColor(attrs.getAttributeValue(attrCount)));
                        break;
                    }
                    case textSize: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        if (!TextUtils.isEmpty(attrTmp)) {
                            // The parsed value is applied as raw pixels, the same unit used for
                            // layout params and padding, so TextView does not scale it again as
                            // sp.
                            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, AttrResolver.getInstance().parseDimension(attrTmp));
                        }

                        break;
                    }
                    case visibility: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        if (!TextUtils.isEmpty(attrTmp)) {
                            // "invisible" matches case-sensitively (4 is INVISIBLE) while "gone"
                            // ignores case (8 is GONE); "visible" or any other value keeps the
                            // current visibility.
                            if (attrTmp.equals("invisible")) {
                                this.setVisibility(4);
                            }

                            if (attrTmp.equalsIgnoreCase("gone")) {
                                this.setVisibility(8);
                            }
                        }

                        break;
                    }
                    case background: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        // Values starting with "#" are parsed as colours; "@drawable/" values lose
                        // the prefix and any other value is used as it stands, both looked up as
                        // drawable names in the app's own package. An unknown name resolves to id
                        // 0, which clears the background.
                        if (attrTmp.startsWith("#")) {
                            this.setBackgroundColor(AttrResolver.getInstance().parseColor(attrs.getAttributeValue(attrCount)));
                        } else if (attrTmp.startsWith("@drawable/")) {
                            attrTmp = attrTmp.substring(10);
                            this.setBackgroundResource(this.getResources().getIdentifier(attrTmp, "drawable", this.getContext().getPackageName()));
                        } else {
                            this.setBackgroundResource(this.getResources().getIdentifier(attrTmp, "drawable", this.getContext().getPackageName()));
                        }

                        break;
                    }
                    case textStyle: {
                        // Only "bold" is honoured (style 1 is Typeface.BOLD); "italic" or
                        // "bold|italic" leave the typeface unchanged.
                        if ("bold".equalsIgnoreCase(attrs.getAttributeValue(attrCount))) {
                            this.setTypeface(Typeface.defaultFromStyle(1));
                        }

                        break;
                    }
                    case style: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        // Keeps the text after the first slash, e.g. "@style/Title" becomes
                        // "Title" and is looked up as "R.style.Title"; with no slash, indexOf
                        // returns -1 and the whole value is used.
                        attrTmp = attrTmp.substring(attrTmp.indexOf("/") + 1);
                        int styleId = AttrResolver.getInstance().getResourceIdByName("R.style." + attrTmp);
                        this.setTextAppearance(this.getContext(), styleId);
                        break;
                    }
                    case contentDescription: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        if (!TextUtils.isEmpty(attrTmp)) {
                            // A "@string/" value is looked up as a string key after the prefix;
                            // other text is used literally. A missing key sets nothing.
                            attrTmp = attrTmp.startsWith("@string/") ? StringResourceMap.map.get(attrTmp.substring("@string/".length())) : attrTmp;
                            if (!TextUtils.isEmpty(attrTmp)) {
                                this.setContentDescription(attrTmp);
                            }
                        }

                        break;
                    }
                    case gravity: {
                        this.setGravity(AttrResolver.getInstance().parseGravity(attrs.getAttributeValue(attrCount)));
                        break;
                    }
                    case padding: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        // Sets all four sides at once but does not update the running side values,
                        // so a later side attribute sets the other three sides back to those
                        // values.
                        int padding = AttrResolver.getInstance().parseDimension(attrTmp);
                        this.setPadding(padding, padding, padding, padding);
                        break;
                    }
                    case paddingTop: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        paddingTop = AttrResolver.getInstance().parseDimension(attrTmp);
                        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    }
                    case paddingBottom: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        paddingBottom = AttrResolver.getInstance().parseDimension(attrTmp);
                        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    }
                    case paddingLeft: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        paddingLeft = AttrResolver.getInstance().parseDimension(attrTmp);
                        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    }
                    case paddingRight: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        paddingRight = AttrResolver.getInstance().parseDimension(attrTmp);
                        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    }
                    case paddingStart: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        // paddingStart sets the left side without storing it in paddingLeft, and
                        // paddingEnd does the same on the right; a later side attribute brings
                        // back the stored value. Start and end always map to left and right,
                        // whatever the layout direction.
                        this.setPadding(AttrResolver.getInstance().parseDimension(attrTmp), paddingTop, paddingRight, paddingBottom);
                        break;
                    }
                    case paddingEnd: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        this.setPadding(paddingLeft, paddingTop, AttrResolver.getInstance().parseDimension(attrTmp), paddingBottom);
                        break;
                    }
                    case tag: {
                        attrTmp = attrs.getAttributeValue(attrCount);
                        if (!TextUtils.isEmpty(attrTmp)) {

                            // Looked up like contentDescription, but a value without the prefix
                            // sets no tag. The tag stores the resolved string, not the raw
                            // attribute value.
                            attrTmp = attrTmp.startsWith("@string/") ? StringResourceMap.map.get(attrTmp.substring("@string/".length())) : null;
                            if (!TextUtils.isEmpty(attrTmp)) {
                                this.setTag(attrTmp);
                            }
                        }
                    }
                }
            }
        }
    }
}

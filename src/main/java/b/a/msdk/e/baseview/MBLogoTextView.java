/*
 * A subclass of MBTextView that adds no behaviour; each constructor passes its arguments to the
 * matching MBTextView constructor.
 */
package b.a.msdk.e.baseview;

import android.content.Context;
import android.util.AttributeSet;

public class MBLogoTextView
  extends MBTextView
{
  public MBLogoTextView(Context context)
  {
    super(context);
  }
  
  public MBLogoTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MBLogoTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
}

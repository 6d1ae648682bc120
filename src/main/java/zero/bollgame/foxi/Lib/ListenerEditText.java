package zero.bollgame.foxi.Lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that reports keys which reach it before the input method handles them (for
 * example the back key that closes the keyboard) to a KeyImeChangeListener. The older search
 * screen (top-level SearchActivity) uses it for its search box. The key is still handled as
 * usual afterwards.
 */
public class ListenerEditText extends EditText {

    /**
     * Called from onKeyPreIme with the key code and the event.
     */
    public interface KeyImeChangeListener {
        void onKeyIme(int keyCode, KeyEvent event);
    }

    private KeyImeChangeListener keyImeChangeListener;

    public ListenerEditText(Context context) {
        super(context);
    }

    public ListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; null removes it.
     */
    public void setKeyImeChangeListener(KeyImeChangeListener listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

/*
 * Text field that turns off long-click, installs SelectionBlockCallback from API 11, empties its
 * context menu, attaches a text watcher and picks character and length filters from its input
 * type. It shows a right-hand clear icon only while focused and not empty. The overridden
 * setCompoundDrawablesWithIntrinsicBounds remembers the start and end drawables so the icon can be
 * hidden with null and shown again, and a tap near it clears the text.
 */
package com.garvira.pay.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.widget.EditText;

import com.garvira.pay.util.PayTypeHelper;

public class InputEditText extends EditText
{

    private Rect bounds;
    private Drawable startDrawable;
    private Drawable endDrawable;
    /**
     * Field initializers run before the constructor body, so both filters exist by the time
     * initView installs them.
     */
    private InputFilter digitFilter = new DecimalInputFilter(this);
    private InputFilter letterFilter = new ForbiddenCharFilter(this);

    public InputEditText(Context context)
    {
        super(context);
        initView(context);
    }

    public InputEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        setLongClickable(false);
        if(PayTypeHelper.isApiLevelAtLeast11())
        {
            SelectionBlockCallback callback = new SelectionBlockCallback(this);
            setCustomSelectionActionModeCallback(callback);
            setTextIsSelectable(false);
        }

        setEditTextDrawable(context);

        //실제 입력값을 점검한다
        InputTextWatcher textWatcher = new InputTextWatcher(this, context);
        addTextChangedListener(textWatcher);

        int iType = getInputType();
        // The input type must equal exactly number plus the decimal flag, or exactly 129. Any
        // other flag combination gets no filters from here, and setFilters replaces any filters
        // set before.
        if (iType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL))
        {
            setFilters(new InputFilter[]
                    { digitFilter, new InputFilter.LengthFilter(10), });

        }
        else if (iType == 129)
        {
            setFilters(new InputFilter[]
                    { letterFilter, new InputFilter.LengthFilter(20), });
        }
    }

    /**
     * Only the end drawable depends on state: it appears when the field is focused and holds text.
     * Otherwise null is passed for it, which leaves the remembered endDrawable in place for later.
     */
    final void setEditTextDrawable(Context context)
    {
        if(getText().toString().length() != 0 && isFocused())
        {
            setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, endDrawable, null);
        }
        else
        {
            setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, null, null);
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();

        startDrawable = null;
        endDrawable = null;
        bounds = null;

    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu)
    {
        super.onCreateContextMenu(menu);
        // Clearing after super leaves the menu with no items at all.
        menu.clear();
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if(focused) {
            // The view tag holds the hint while the field is focused, so other code that sets this
            // view's tag changes the hint restored on blur.
            if(getHint() != null)
            {
                setTag(getHint().toString());
                setHint("");
            }

        } else {
            if(getTag() != null)
            {
                setHint(getTag().toString());
            }
        }

        if(focused && getText().toString().length() > 0)
        {
            setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, endDrawable, null);
        }
        else
        {
            setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(endDrawable != null && event.getAction() == MotionEvent.ACTION_UP && isFocused())
        {
            bounds = endDrawable.getBounds();
            int x = (int)event.getX();
            // a tap near the clear icon on the right empties the field
            if(x > this.getWidth() - (bounds.width()*3))
            {
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Null arguments never clear the remembered drawables, and a right drawable set while
        // disabled is not remembered. This is how callers hide the end icon with null and restore
        // it later.
        if(right != null && isEnabled())
        {
            endDrawable = right;
        }

        if(left != null)
        {
            startDrawable = left;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling forgets the end drawable, and enabling again does not bring it back until a
        // right drawable is set while enabled.
        if(!isEnabled())
        {
            endDrawable = null;
            setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, null, null);
        }
    }
}

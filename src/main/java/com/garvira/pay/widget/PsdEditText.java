/*
 * Password field that replaces the system soft keyboard with its own KeyboardView in a PopupWindow
 * at the bottom of the activity window. A touch when no popup is showing rebuilds the keyboards
 * with digit, letter and symbol keys shuffled by SecureRandom. It then hides the system input
 * method and shows the popup, scrolling the content up if the keyboard would cover the field.
 * onKey turns key codes into edits of the text. Attaching caches the window views these steps
 * need, and detaching or the back key drops the popup and keyboard references.
 */
package com.garvira.pay.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garvira.pay.R;
import com.garvira.pay.util.PayTypeHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class PsdEditText extends InputEditText implements KeyboardView.OnKeyboardActionListener
{
    private PopupWindow popupWindow;
    private KeyboardView keyboardView;
    private Keyboard mainKeyboard;
    private Keyboard letterKeyboard;
    private Keyboard symbolKeyboard;
    View contentView;
    private boolean symbolMode = false;
    private boolean upperCase = false;
    // distance the content view is scrolled up so the field stays above the keyboard
    int scrollOffset = 50;

    /**
     * Read once in the constructor by initScreenMetrics. Of these, only usableHeight feeds the
     * scroll calculation in showPopup.
     */
    private int screenWidth = -1, screenHeight = -1;
    private int realScreenHeight = -1;
    private int usableHeight = -1;
    private float density = 1.0f;
    private int densityDpi = 160;
    /**
     * Cached in onAttachedToWindow and cleared on detach. showPopup anchors the popup to decorView
     * and scrolls contentView.
     */
    private View decorView;
    private Window window;



    public PsdEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScreenMetrics(context);
        init(context);
    }

    public PsdEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initScreenMetrics(context);
        init(context);
    }

    private void initScreenMetrics(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        densityDpi = metrics.densityDpi;

        //방문줄과 네비게이션 바가 표시되는 부분의 높이를 포함하는 높이, Display.getHeight()으로 얻어진 높이는 방문줄과 네비게이션 바가 표시되는 부분이 포함되어 있지 않다.
        realScreenHeight = screenHeight;
        int sdkVersion = Build.VERSION.SDK_INT;
        try
        {
            // The method is chosen by API level: getRealHeight on level 13 and getRawHeight above
            // it. Below 13, or if the reflective call throws, realScreenHeight keeps the height
            // from DisplayMetrics.
            if (sdkVersion == Build.VERSION_CODES.HONEYCOMB_MR2)
            {
                Method mGetRawH = Display.class.getMethod("getRealHeight");
                realScreenHeight = (Integer) mGetRawH.invoke(display);
            }
            else if (sdkVersion > Build.VERSION_CODES.HONEYCOMB_MR2)
            {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realScreenHeight = (Integer) mGetRawH.invoke(display);
            }
        }
        catch(Exception e)
        {
            //do nothing
        }

        // getStatusBarHeight returns the status bar height, or 0 if it cannot be read, in which case
        // usableHeight equals the full height.
        usableHeight = realScreenHeight - getStatusBarHeight(context);
    }

    /**
     * Loads the internal dimen resource class by reflection, reads its status_bar_height field as
     * a resource id and resolves that id to pixels. Any exception along the way is printed.
     */
    public static int getStatusBarHeight(Context context)
    {
        int height = 0;

        try
        {
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }

        return height;
    }

    /**
     * Rounds to the nearest pixel: 25 dip at density 1.5 gives 37.5 + 0.5 = 38.0, which truncates
     * to 38.
     */
    public static int dipToPx(Context context, float dipValue)
    {
        return (int)(dipValue*context.getResources().getDisplayMetrics().density + 0.5f);
    }



    /**
     * Searches only mainKeyboard for the key whose first code equals the given one. It returns
     * null when none matches or the keyboard is null, and onKey uses it to get the label for codes
     * above 0x7F.
     */
    private Keyboard.Key findKeyByCode(int code)
    {
        if(mainKeyboard != null)
        {
            List<Keyboard.Key> keyList = mainKeyboard.getKeys();
            int pairCount = keyList.size();
            for(int i = 0; i < pairCount; i++)
            {
                Keyboard.Key key = keyList.get(i);
                if(key.codes[0] == code)
                {
                    return key;
                }
            }
        }

        return null;
    }
    /**
     * Collects up to ten keys whose labels occur in the digit string. It then gives them a random
     * permutation of the digits 0 to count-1, with codes from 48, the ASCII code of '0'.
     */
    private void shuffleDigitKeys(Keyboard keyboard)
    {
        if(keyboard == null)
            return;

        List<Keyboard.Key> keys = keyboard.getKeys();

        if(keys == null)
            return;


        List<Keyboard.Key> digits = new ArrayList<Keyboard.Key>();

        int keysCount = keys.size();

        for(int i = 0; i < keysCount; i++)
        {
            if(keys.get(i) != null && keys.get(i).label != null)
            {
                if(isDigit(keys.get(i).label.toString()))
                {
                    digits.add(keys.get(i));
                    if(digits.size() == 10)
                        break;
                }
            }
        }


        List<IdTextPair> newTextList = new ArrayList<IdTextPair>();

        int count = digits.size();

        LinkedList<IdTextPair> origTextList = new LinkedList<IdTextPair>();
        for(int i = 0; i < count; i++)
        {
            origTextList.add(new IdTextPair(PsdEditText.this, (48 + i), ""+i));
        }

        SecureRandom r = new SecureRandom();
        // The list holds exactly count - i pairs at step i, so drawing an index below that picks
        // each remaining pair with equal chance. Example with three keys: index 2 of [0,1,2] gives
        // 2, then index 0 of [0,1] gives 0, leaving 1, so the keys read 2, 0, 1.
        for(int i = 0; i < count; i++)
        {
            int newIndex = r.nextInt(count - i);
            IdTextPair newValue = origTextList.get(newIndex);
            newTextList.add(new IdTextPair(PsdEditText.this, newValue.getId(), newValue.getText()));
            origTextList.remove(newIndex);
        }

        // Keys are changed in place, so the keyboard passed in shows the new labels and emits the
        // new codes.
        for(int i = 0; i < digits.size(); i++)
        {
            Keyboard.Key key = digits.get(i);
            IdTextPair newValue = newTextList.get(i);
            key.label = newValue.getText();
            key.codes[0] = newValue.getId();
        }

    }

    /**
     * True when the text occurs anywhere in the digit string, so a single digit matches. The
     * letter check works the same way but ignores case, and so does the symbol check.
     */
    private boolean isDigit(String text)
    {
        if("0123456789".indexOf(text) > -1)
            return true;

        return false;
    }

    private boolean isLetter(String text)
    {
        if("abcdefghijklmnopqrstuvwxyz".indexOf(text.toLowerCase()) > -1)
            return true;

        return false;
    }

    private boolean isSymbol(String text)
    {
        if("!\"#$%&()*+-\\/:;<=>?`'^_[]{|}~".indexOf(text) > -1)
            return true;

        return false;
    }

    /**
     * Builds fresh keyboards on every call, so the keys are shuffled again each time the popup
     * opens. The letter and digit shuffles both run on mainKeyboard, and the letter shuffle then
     * points letterKeyboard at it, replacing the one built here.
     */
    private void createKeyboards()
    {
        Context context = getContext();

        mainKeyboard = new Keyboard(context, R.xml.keyboard_normal);
        upperCase = false;
        keyboardView = (KeyboardView)LayoutInflater.from(context).inflate(R.layout.agg_psd_edittext_view, null);
        letterKeyboard = new Keyboard(context, R.xml.keyboard_normal);
        symbolKeyboard = new Keyboard(context, R.xml.keyboard_punc);
        shuffleLetterKeys(mainKeyboard);
        shuffleSymbolKeys(symbolKeyboard);
        shuffleDigitKeys(mainKeyboard);

        keyboardView.setKeyboard(mainKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        // The popup spans the screen width and wraps the keyboard's height. Its dismiss listener
        // is given this view.
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.LLAnimationFade);
        popupWindow.setOnDismissListener(new ScrollRestoreListener(this));

    }

    /**
     * Moves the cursor to the end of any initial text and installs a FocusChangeListener bound to
     * this view.
     */
    private void init(Context context)
    {
        setLongClickable(false);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        if(getText() != null)
            setSelection(getText().length());

        setOnFocusChangeListener(new FocusChangeListener(this));
    }

    /**
     * Hides any visible system keyboard, then stops it from opening on focus. API 16 and above
     * call setShowSoftInputOnFocus, and API 14 and 15 call setSoftInputShownOnFocus, both by
     * reflection. Older levels, or a failed reflective call, fall back to input type TYPE_NULL.
     */
    private void hideSoftInput()
    {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        int sdkVersion = Build.VERSION.SDK_INT;
        String methodName = null;

        if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
        {
            methodName = "setShowSoftInputOnFocus";
        }
        else if(sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            methodName = "setSoftInputShownOnFocus";
        }


        if(methodName == null)
        {
            setInputType(InputType.TYPE_NULL);
        }
        else
        {
            try
            {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(PsdEditText.this, false);
            }
            catch(Exception ex)
            {
                setInputType(InputType.TYPE_NULL);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Uses the same permutation scheme as the digit shuffle, applied to every key whose label is a
     * letter. These keys receive a shuffle of the first count lowercase letters from 'a' (code
     * 97), with label and code moving together. With 26 letter keys that is the whole alphabet.
     */
    private void shuffleLetterKeys(Keyboard keyboard)
    {
        if(keyboard == null)
            return;

        List<Keyboard.Key> keys = keyboard.getKeys();

        if(keys == null)
            return;


        List<Keyboard.Key> letters = new ArrayList<Keyboard.Key>();

        int keysCount = keys.size();

        for(int i = 0; i < keysCount; i++)
        {
            if(keys.get(i) != null && keys.get(i).label != null)
            {
                if(isLetter(keys.get(i).label.toString()))
                {
                    letters.add(keys.get(i));
                }
            }
        }


        List<IdTextPair> newTextList = new ArrayList<IdTextPair>();

        int count = letters.size();

        LinkedList<IdTextPair> origTextList = new LinkedList<IdTextPair>();
        for(int i = 0; i < count; i++)
        {
            int alphabetStarts = 97;
            int newIndex = alphabetStarts + i; //97('a')부터
            origTextList.add(new IdTextPair(PsdEditText.this, newIndex, ""+(char)newIndex));
        }

        SecureRandom r = new SecureRandom();
        for(int i = 0; i < count; i++)
        {
            int newIndex = r.nextInt(count - i);

            newTextList.add(new IdTextPair(PsdEditText.this, origTextList.get(newIndex).getId(), origTextList.get(newIndex).getText()));
            origTextList.remove(newIndex);
        }

        for(int i = 0; i < letters.size(); i++)
        {
            letters.get(i).label = newTextList.get(i).getText();
            letters.get(i).codes[0] = newTextList.get(i).getId();
        }

        letterKeyboard = keyboard;
    }

    /**
     * Switches the letter keys on mainKeyboard between cases by moving each code by 32, the ASCII
     * distance between cases: 'a' (97) becomes 'A' (65) and back. createKeyboards resets upperCase
     * to false.
     */
    private void toggleCase()
    {
        List<Keyboard.Key> keys = mainKeyboard.getKeys();

        if(upperCase)
        {
            upperCase = false;
            for(Keyboard.Key key : keys)
            {
                if(key.label != null && isLetter(key.label.toString()))
                {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        }
        else
        {
            upperCase = true;
            for(Keyboard.Key key : keys)
            {
                if(key.label != null && isLetter(key.label.toString()))
                {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }


    /**
     * Uses the same permutation scheme for keys labelled with one of the listed symbols. They
     * receive a shuffle of the first count of the 29 pairs below, each code being its character's
     * ASCII value. With 29 symbol keys every pair is used; with 5, only '!' through '%' appear.
     */
    private void shuffleSymbolKeys(Keyboard keyboard)
    {
        if(keyboard == null)
            return;

        List<Keyboard.Key> keys = keyboard.getKeys();

        if(keys == null)
            return;

        List<Keyboard.Key> symbols = new ArrayList<Keyboard.Key>();

        int keysCount = keys.size();
        for(int i = 0; i < keysCount; i++)
        {
            if(keys.get(i) != null && keys.get(i).label != null)
            {
                if(isSymbol(keys.get(i).label.toString()))
                {
                    symbols.add(keys.get(i));
                }
            }
        }


        List<IdTextPair> newTextList = new ArrayList<IdTextPair>();

        int count = symbols.size();

        LinkedList<IdTextPair> origTextList = new LinkedList<IdTextPair>();
        origTextList.add(new IdTextPair(PsdEditText.this, 33, "!"));
        origTextList.add(new IdTextPair(PsdEditText.this, 34, "\""));
        origTextList.add(new IdTextPair(PsdEditText.this, 35, "#"));
        origTextList.add(new IdTextPair(PsdEditText.this, 36, "$"));
        origTextList.add(new IdTextPair(PsdEditText.this, 37, "%"));
        origTextList.add(new IdTextPair(PsdEditText.this, 38, "&"));
        origTextList.add(new IdTextPair(PsdEditText.this, 39, "'"));
        origTextList.add(new IdTextPair(PsdEditText.this, 40, "("));
        origTextList.add(new IdTextPair(PsdEditText.this, 41, ")"));
        origTextList.add(new IdTextPair(PsdEditText.this, 42, "*"));
        origTextList.add(new IdTextPair(PsdEditText.this, 43, "+"));
        origTextList.add(new IdTextPair(PsdEditText.this, 45, "-"));
        origTextList.add(new IdTextPair(PsdEditText.this, 47, "/"));
        origTextList.add(new IdTextPair(PsdEditText.this, 58, ":"));
        origTextList.add(new IdTextPair(PsdEditText.this, 59, ";"));
        origTextList.add(new IdTextPair(PsdEditText.this, 60, "<"));
        origTextList.add(new IdTextPair(PsdEditText.this, 61, "="));
        origTextList.add(new IdTextPair(PsdEditText.this, 62, ">"));
        origTextList.add(new IdTextPair(PsdEditText.this, 63, "?"));
        origTextList.add(new IdTextPair(PsdEditText.this, 91, "["));
        origTextList.add(new IdTextPair(PsdEditText.this, 92, "\\"));
        origTextList.add(new IdTextPair(PsdEditText.this, 93, "]"));
        origTextList.add(new IdTextPair(PsdEditText.this, 94, "^"));
        origTextList.add(new IdTextPair(PsdEditText.this, 95, "_"));
        origTextList.add(new IdTextPair(PsdEditText.this, 96, "`"));
        origTextList.add(new IdTextPair(PsdEditText.this, 123, "{"));
        origTextList.add(new IdTextPair(PsdEditText.this, 124, "|"));
        origTextList.add(new IdTextPair(PsdEditText.this, 125, "}"));
        origTextList.add(new IdTextPair(PsdEditText.this, 126, "~"));

        Random r = new SecureRandom();
        for(int i = 0; i < count; i++)
        {
            int newIndex = r.nextInt(count - i);
            newTextList.add(new IdTextPair(PsdEditText.this, origTextList.get(newIndex).getId(), origTextList.get(newIndex).getText()));
            origTextList.remove(newIndex);
        }

        for(int i = 0; i < symbols.size(); i++)
        {
            symbols.get(i).label = newTextList.get(i).getText();
            symbols.get(i).codes[0] = newTextList.get(i).getId();
        }

        symbolKeyboard = keyboard;
    }

    /**
     * Does nothing unless the popup is showing. Otherwise it dismisses the popup and drops the
     * popup, main keyboard and keyboard view, so the next touch builds new ones.
     */
    public void dismissKeyboard()
    {
        if(popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            popupWindow = null;
            mainKeyboard = null;
            keyboardView = null;
        }
    }

    /**
     * Needs createKeyboards to have run and decorView from onAttachedToWindow. The popup is
     * updated after showing only when PayTypeHelper.isApiLevel24 returns false.
     */
    private void showPopup()
    {
        if(popupWindow != null && !popupWindow.isShowing())
        {
            keyboardView.setKeyboard(mainKeyboard);
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            if(!PayTypeHelper.isApiLevel24())
            {
                popupWindow.update();
            }

            if(decorView != null && contentView != null)
            {
                int[] location = new int[2];
                this.getLocationOnScreen(location);

                // scroll the content up when the field would be covered by the 240dp keyboard
                float keyboardDip = 240.0f;
                int keyboardHeightPixel = dipToPx(getContext(), keyboardDip);

                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                // The field's bottom edge, measured from the top of the visible frame, minus the
                // space left above the keyboard. Example: a field at y 1500 that is 100 high, a
                // frame top of 60, usableHeight 1860 and a 720 px keyboard give 1500 + 100 - 60 -
                // (1860 - 720) = 400, so the content scrolls up 400 pixels.
                scrollOffset = location[1] + this.getMeasuredHeight() - rect.top - (usableHeight - keyboardHeightPixel);

                if(scrollOffset > 0)
                    contentView.scrollBy(0, scrollOffset);
            }
        }
    }

    /**
     * The context must be an Activity, because it is cast to reach the window. Calling
     * hideSoftInput here turns off the system keyboard before the first touch.
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Context context = getContext();
        Activity activity = (Activity)context;
        window = activity.getWindow();
        decorView = window.getDecorView();
        contentView = window.findViewById(Window.ID_ANDROID_CONTENT);

        hideSoftInput();
    }

    /**
     * Clears every cached view and keyboard reference, even when the popup was not showing and
     * dismissKeyboard left them alone.
     */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        dismissKeyboard();
        popupWindow = null;
        keyboardView = null;
        mainKeyboard = null;
        decorView = null;
        contentView = null;
        window = null;
    }

    /**
     * Edits at the selection start. CANCEL dismisses the keyboard. SHIFT toggles case and sets
     * mainKeyboard again so the new labels are drawn. DONE switches between the letter and symbol
     * keyboards. Codes above 0x7F insert the label of the matching mainKeyboard key, and other
     * negative codes are ignored.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {
        Editable editable = getText();
        int start = getSelectionStart();

        if(primaryCode == Keyboard.KEYCODE_CANCEL)
        {
            dismissKeyboard();
        }
        else if(primaryCode == Keyboard.KEYCODE_DELETE)
        {
            if(editable != null && editable.length() > 0)
            {
                // With the cursor at 0 nothing is deleted, even when text exists.
                if(start > 0)
                    editable.delete(start - 1, start);
            }
        }
        else if(primaryCode == Keyboard.KEYCODE_SHIFT)
        {
            toggleCase();
            keyboardView.setKeyboard(mainKeyboard);
        }
        else if(primaryCode == Keyboard.KEYCODE_DONE)
        {
            // symbolMode starts false, so the first DONE shows the symbols and the next shows
            // letterKeyboard, which is the shuffled mainKeyboard.
            if (symbolMode)
            {
                symbolMode = false;
                keyboardView.setKeyboard(letterKeyboard);
            }
            else
            {
                symbolMode = true;
                keyboardView.setKeyboard(symbolKeyboard);
            }

        }
        else
        {
            CharSequence text = null;

            // Example: code 65 inserts 'A'. The shuffled keys carry ASCII codes, so the inserted
            // character matches the label shown.
            if(primaryCode >= 0x00 && primaryCode <= 0x7F)
            {
                text = Character.toString((char)primaryCode);
            }
            else if(primaryCode > 0x7F)
            {
                Keyboard.Key key = findKeyByCode(primaryCode);
                text = key.label;
            }
            else
            {
                return;
            }

            editable.insert(start, text);
        }
    }

    /**
     * The press, release, text and swipe callbacks are required by the listener interface and do
     * nothing here.
     */
    @Override
    public void onPress(int primaryCode)
    {

    }

    @Override
    public void onRelease(int primaryCode)
    {

    }

    @Override
    public void swipeDown()
    {

    }

    @Override
    public void swipeLeft()
    {

    }

    @Override
    public void onText(CharSequence text)
    {

    }

    /**
     * Every touch goes to InputEditText first, so its clear-icon check still runs, and then focus
     * is requested. Returning true consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        super.onTouchEvent(event);
        requestFocus();
        requestFocusFromTouch();
        // dismissKeyboard and the back key set popupWindow to null, so null also means the
        // keyboard is closed.
        if(popupWindow == null || popupWindow != null && !popupWindow.isShowing())
        {
            createKeyboards();
            hideSoftInput();
            showPopup();
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes a showing keyboard and consumes the key, clearing the same references as
        // dismissKeyboard. Otherwise the key goes to EditText.
        if(keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            popupWindow = null;
            mainKeyboard = null;
            keyboardView = null;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void swipeRight()
    {

    }

    @Override
    public void swipeUp()
    {

    }

}

/*
 * Provides EditText helpers: cursor placement, length limits, and TextWatchers that recolour the
 * text or open a user picker when the text ends with '@'. The picker is started for a result under
 * REQUEST_CODE_BASE. The host activity passes its activity result to handleUserResult, which
 * appends the chosen nickname and moves the cursor to the end. handleTopicResult does the same for
 * topics under REQUEST_CODE_SELECT_TOPIC. The watcher classes are inner classes of the singleton,
 * so they call its cursor methods directly.
 */
package com.renmeria.countdown;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;

import com.renmeria.constants.AppConstants;
import com.renmeria.main.activity.SelectUserActivity;
import com.renmeria.main.release.SelectTopicActivity;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.StringUtils;

public class InputHelper {

    private InputHelper() {
    }

    private static volatile InputHelper instance;


    public static InputHelper getInstance() {
        if (instance == null) {
            synchronized (InputHelper.class) {
                if (instance == null) {
                    instance = new InputHelper();
                }
            }
        }

        return instance;
    }

    public void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        // Putting both selection ends at length() places the cursor after the last character.
        Selection.setSelection(text, text.length());
    }

    public void setCursorPosition(EditText editText, int position) {
        Editable text = editText.getText();
        // Positions past the end are clamped to the end, e.g. position 10 on a 6-character text
        // puts the cursor at 6.
        int cursorPosition = (position > text.length()) ? text.length() : position;
        Selection.setSelection(text, cursorPosition);
    }

    public MaxLengthWatcher newMaxLengthWatcher(EditText editText, int maxLength, TextLimitListener textLimitListener) {
        return new InputHelper.MaxLengthWatcher(editText, maxLength, textLimitListener);
    }


    public MaxLengthWatcher newMaxLengthWatcher(EditText editText, int maxLength) {
        return new InputHelper.MaxLengthWatcher(editText, maxLength);
    }

    public HighlightMentionWatcher newMentionWatcher(EditText editText) {
        return new InputHelper.HighlightMentionWatcher(editText);
    }

    public HighlightMentionWatcher newHighlightMentionWatcher(EditText editText, Activity activity) {
        return new InputHelper.HighlightMentionWatcher(editText, activity);
    }

    public AtMentionWatcher newAtMentionWatcher(EditText editText, Activity activity) {
        return new InputHelper.AtMentionWatcher(editText, activity);
    }

    public void setMaxLength(EditText editText, int maxLength) {
        // Replaces the whole filter array, so any filters set on the EditText before are dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }


    public void handleUserResult(Activity activity, final EditText etContent, int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null Intent decide whether text is appended; resultCode
        // is not consulted.
        if (requestCode == AppConstants.REQUEST_CODE_BASE && data != null) {
            String txt = etContent.getText().toString();
            String result = data.getStringExtra(SelectUserActivity.USER_NICKNAME_KEY);
            // The nickname is appended after the existing text, so a text such as "hi @" that
            // opened the picker keeps its '@' before the name. setText also runs any watchers
            // attached to the EditText.
            etContent.setText(txt + result);
            InputHelper.getInstance().moveCursorToEnd(etContent);
            KeyboardUtil.hideKeyboard(etContent, activity);

        }
    }

    public void handleTopicResult(final EditText etContent, int requestCode, int resultCode, Intent data) {
        if (requestCode == AppConstants.REQUEST_CODE_SELECT_TOPIC && data != null) {
            String result = data.getStringExtra(SelectTopicActivity.TOPIC_KEY);
            String txt = etContent.getText().toString();
            etContent.setText(txt + StringUtils.wrapAsTopic(result));
            InputHelper.getInstance().moveCursorToEnd(etContent);
        }
    }

    /**
     * Receives the full text each time a MaxLengthWatcher sees the length land exactly on its
     * limit.
     */
    public interface TextLimitListener {
        void onTextLimitReached(String text);
    }

    /**
     * Rebuilds the whole text through StringUtils.buildColoredText on every change and writes it
     * back. Writing it back calls onTextChanged again, so isUpdating alternates: the outer call
     * sets it, and the nested call made by setText only clears it.
     */
    public class HighlightMentionWatcher implements TextWatcher {
        private boolean isUpdating = false;
        private EditText editText = null;
        private Activity activity;

        public HighlightMentionWatcher(EditText editText) {
            this.editText = editText;
        }

        public HighlightMentionWatcher(EditText editText, Activity activity) {
            this.editText = editText;
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null != editText) {
                if (!isUpdating) {
                    // Flag to avoid infinite loop
                    isUpdating = true;
                    // The cursor is read before setText, because replacing the text moves the
                    // cursor; it is restored, clamped to the new length, afterwards.
                    int position = editText.getSelectionStart();
                    String str = editText.getText().toString();
                    SpannableStringBuilder spannableStringBuilder = StringUtils.buildColoredText(str);
                    int lastAtIndex = str.lastIndexOf("@");
                    // The picker opens only when the last character is '@' and an Activity was
                    // given. The one-argument constructor therefore only recolours the text.
                    if (lastAtIndex != -1 && lastAtIndex == str.length() - 1 && activity != null) {
                        IntentNavigator.startForResult(activity, SelectUserActivity.class, AppConstants.REQUEST_CODE_BASE);

                    }
                    editText.setText(spannableStringBuilder);
                    setCursorPosition(editText, position);

                } else {
                    isUpdating = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Same trailing-'@' check as HighlightMentionWatcher, but the text is never rewritten, so no
     * re-entry guard is involved.
     */
    public class AtMentionWatcher implements TextWatcher {

        private boolean isUpdating = false;
        private EditText editText = null;
        private Activity activity;

        public AtMentionWatcher(EditText editText) {
            this.editText = editText;
        }

        public AtMentionWatcher(EditText editText, Activity activity) {
            this.editText = editText;
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null != editText) {
                String str = editText.getText().toString();
                int lastAtIndex = str.lastIndexOf("@");
                // Fires on any change that leaves '@' as the last character, not only on typing
                // it. For example, deleting "b" from "a@b" also opens the picker.
                if (lastAtIndex != -1 && lastAtIndex == str.length() - 1 && activity != null) {
                    IntentNavigator.startForResult(activity, SelectUserActivity.class, AppConstants.REQUEST_CODE_BASE);

                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Trims the text to maxLength when an edit overshoots, and reports through the listener when
     * an edit lands exactly on the limit.
     */
    public class MaxLengthWatcher implements TextWatcher {
        private int maxLength = 0;
        private EditText editText = null;
        private TextLimitListener textLimitListener;

        public MaxLengthWatcher(EditText editText, int maxLength) {
            this.maxLength = maxLength;
            this.editText = editText;
        }

        /**
         * The listener is optional; with the two-argument constructor it stays null, and only
         * trimming happens.
         */
        public MaxLengthWatcher(EditText editText, int maxLength, TextLimitListener textLimitListener) {
            this.maxLength = maxLength;
            this.editText = editText;
            this.textLimitListener = textLimitListener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            // For example, with maxLength 10, pasting into a 9-character text to reach 13
            // characters keeps characters 0 to 9. Characters beyond the limit are dropped wherever
            // the paste went.
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLength);
                // Re-enters onTextChanged; the nested call sees exactly maxLength and notifies the
                // listener, so the check below is skipped for this edit.
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                // After trimming, the cursor always goes to the end, whatever its position before
                // the trim.
                moveCursorToEnd(editText);
                return;

            }
            // Fires on every edit that leaves the length at maxLength, so typing and deleting
            // around the limit notifies repeatedly.
            if (editable.length() == maxLength) {
                if (textLimitListener != null) {
                    textLimitListener.onTextLimitReached(editText.getText().toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }

}

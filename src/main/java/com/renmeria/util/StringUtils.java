/*
 * Plain-text helpers for null checks, URL encoding, HTML unescaping, width conversion, truncation
 * and toast-reporting input checks, plus code that turns text into styled spans for a TextView.
 * One path (applyLinkSpans, then colorizeBuilder) finds URLs, mentions and topics with the three
 * regex fields, in that order, and adds click and color spans at the match offsets. A second path
 * (applyMentionLinks, colorTopics, colorMentions, colorSpans) scans for the '@', '#' and space
 * characters instead of using regexes. Both paths change the given SpannableStringBuilder in
 * place, and the regex path reads the public static color fields on every call.
 */
package com.renmeria.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.network.ApiConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:关于字符串的工具类
 */

public class StringUtils {

    /**
     * Colors used by colorizeBuilder, matched by list position to urlPattern, mentionPattern and
     * topicPattern; the fields are not final, so setting one changes all later colorizeBuilder
     * calls, while colorTopics and colorMentions use their own literal colors.
     */
    public static String urlColor = "#fcdf5a";
    public static String mentionColor = "#fcdf5a";
    public static String topicColor = "#fcdf5a";
    /**
     * mentionPattern and topicPattern below are built from these signs once, when the class
     * initializes, so setting these fields later changes stripAtSigns, stripHashSigns and
     * normalizeHashSigns but not the compiled regex text.
     */
    public static String atSign = "@";
    public static String fullWidthAtSign = "＠";
    public static String fullWidthHashSign = "＃";
    public static String hashSign = "#";


    /**
     * Needs an http, ftp or https scheme, then either a dotted host whose last label is 2 to 6
     * letters or four dot-separated groups of 1 to 3 digits; the optional path uses a bracket
     * whose '/-~' is a range covering most printable ASCII, so a query such as '?a=1' is matched
     * as part of the URL.
     */
    public static String urlPattern = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
    /**
     * The name is 1 to 16 characters that are not @ or # signs or whitespace; the bracket is a character class,
     * so its parentheses, pipes and carets are also excluded. The lookahead requires whitespace
     * after the name, so a mention at the very end of the text is not matched.
     */
    public static String mentionPattern = "(@|" + StringUtils.fullWidthAtSign + ")([^(@|" + StringUtils.fullWidthAtSign + ")^(" + fullWidthHashSign + "|#)\\s]{1,16})(?=\\s)";
    /**
     * Opening and closing signs may differ in width, so '#rock＃' matches; the bracket is a
     * character class, so its parentheses and pipe are excluded from the 1 to 16 topic characters
     * along with both hash signs.
     */
    public static String topicPattern = "(" + StringUtils.fullWidthHashSign + "|#)([^(" + StringUtils.fullWidthHashSign + "|#)]{1,16})(" + fullWidthHashSign + "|#)";

    /**
     * The literal text "null" also counts as empty, but whitespace-only text does not; isBlank is
     * the opposite on both counts.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || text.equals("") || text.equals("null");
    }

    /**
     * Trims first, so "  " is blank, but unlike isEmpty the text "null" is not.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Two nulls are equal; a null and a non-null value are not.
     */
    public static boolean isEqual(String str1, String str2) {
        return str1 == str2 || (str1 == null ? str2 == null : str1.equals(str2));
    }

    public static int safeLength(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    /**
     * Null becomes "" and a String is returned as is instead of going through toString().
     */
    public static String toStringSafe(Object val) {
        return val == null ? "" : val instanceof String ? (String) val : val.toString();
    }

    /**
     * Changes only the first character, and only if it is a lowercase letter: "abc" becomes "Abc",
     * "1abc" and "Abc" come back unchanged.
     */
    public static String capitalize(String str) {
        if (!isEmpty(str)) {
            char first = str.charAt(0);
            if (Character.isLetter(first) && !Character.isUpperCase(first)) {
                return new StringBuilder(str.length())
                        .append(Character.toUpperCase(first))
                        .append(str.substring(1)).toString();
            }
        }
        return str;
    }

    public static String urlEncode(String str) {
        // Encodes only when the default-charset byte count differs from the char count, which on
        // Android's UTF-8 default means some character needs more than one byte; pure ASCII text,
        // even with spaces or '&', is returned unchanged, while mixed text is encoded whole.
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                str = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime must support, so this unchecked rethrow is
                // not expected to run.
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return str;
    }

    /**
     * Same encode-only-multibyte rule as urlEncode, but a failed encode returns defValue instead
     * of throwing.
     */
    public static String urlEncodeQuietly(String str, String defValue) {
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                str = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                str = defValue;
            }
        }
        return str;
    }

    public static String extractAnchorText(String str) {
        if (isEmpty(str)) {
            return "";
        }
        // Extract the anchor text from html; not robust
        Pattern anchorTagPattern =
                Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", Pattern.CASE_INSENSITIVE);
        Matcher anchorTagMatcher = anchorTagPattern.matcher(str);
        // matches() must cover the whole input and the leading '.*' is greedy, so with several
        // anchors the last one's text is returned: "<a>One</a><a>Two</a>" gives "Two"; no anchor,
        // or a line break outside the tag's own whitespace, returns the input unchanged.
        if (anchorTagMatcher.matches()) {
            return anchorTagMatcher.group(1);
        }
        return str;
    }

    public static String unescapeHtml(String str) {
        if (!isEmpty(str)) {
            // '&amp;' is replaced last, so "&amp;lt;" ends as "&lt;" rather than "<"; only these
            // four entities are handled.
            return str.replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">")
                    .replaceAll("&amp;", "&")
                    .replaceAll("&quot;", "\"");
        }
        return str;
    }

    /**
     * 全角空格为12288, 半角空格为32
     * 其他字符半角(33-126)与全角(65281-65374)的对应关系为: 相差65248
     *
     * @param input 需要转换的字符串
     * @return 半角字符串
     */
    public static String toHalfWidth(String input) {
        if (isEmpty(input)) {
            return input;
        }

        final char[] chars = input.toCharArray();
        // Example: '＃' (65283) minus 65248 gives '#' (35); characters outside both ranges pass
        // through unchanged, and "null" or empty input is returned as is.
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ((char) 12288)) {
                chars[i] = (char) 32;
            } else if ((chars[i] >= 65281) && (chars[i] <= 65374)) {
                chars[i] = (char) (chars[i] - 65248);
            } else {
                chars[i] = chars[i];
            }
        }

        return new String(chars);
    }

    /**
     * 全角空格为12288, 半角空格为32
     * 其他字符半角(33-126)与全角(65281-65374)的对应关系为: 相差65248
     *
     * @param src 需要转换的字符串
     * @return 全角字符串
     */
    public static String toFullWidth(String src) {
        if (isEmpty(src)) {
            return src;
        }

        final char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Only the ASCII mask maps to 12288; tabs and other whitespace are kept.
            if (chars[i] == ' ') {
                chars[i] = (char) 12288;
            } else if ((chars[i] >= 33) && (chars[i] <= 126)) {
                chars[i] = (char) (chars[i] + 65248);
            } else {
                chars[i] = chars[i];
            }
        }

        return new String(chars);
    }

    /**
     * The result can be maxLength + 3 characters long: ("abcdef", 3) gives "abc...". Null text or
     * a negative maxLength throws.
     */
    public static String truncateWithEllipsis(String text, int maxLength) {
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    /**
     * Strip all at-signs from the string
     * 去掉@
     *
     * @param str
     * @return
     */
    public static String stripAtSigns(String str) {
        // Removes every at-sign anywhere in the text, not only a leading one, then trims: "@Ann "
        // gives "Ann".
        return str.replace(atSign, "").replace(fullWidthAtSign, "").trim();
    }

    /**
     * Strip all hash signs (both half width and full width) from the string
     * 去掉#
     *
     * @param str
     * @return
     */
    public static String stripHashSigns(String str) {
        // Unlike stripAtSigns, the result is not trimmed.
        return str.replace(fullWidthHashSign, "").replace(hashSign, "");
    }


    /**
     * 为链接、@的人和#话题设置可点击的文字
     *
     * @param textClickListener 整段文字的点击事件，可为空
     */
    public static void setClickableText(Activity ctx, TextView textView, String sourceText, final View.OnClickListener textClickListener) {
        // When textClickListener is set, the whole text is drawn in white.
        setClickableTextWithColor(ctx, "#ffffff", textView, sourceText, textClickListener);
    }

    /**
     * @param mentionColor 整段文字可点击时的文字颜色
     * @param textClickListener    整段文字的点击事件，可为空
     */
    public static void setClickableTextWithColor(final Activity ctx, final String wholeTextColor, final TextView textView, String sourceText, final View.OnClickListener textClickListener) {
        // wholeTextColor is parsed with Color.parseColor only when the whole-text span is drawn,
        // so an invalid value fails at draw time, not here.
        applyLinkSpans(ctx, wholeTextColor, textView, new SpannableStringBuilder(sourceText), textClickListener);
    }

    /**
     * Adds a ClickableSpan for each URL, mention and topic match, then an optional whole-text
     * click span, then hands the builder to colorizeBuilder for foreground colors and to set the
     * TextView text.
     */
    public static void applyLinkSpans(final Activity ctx, final String wholeTextColor, TextView textView, SpannableStringBuilder ssb, final View.OnClickListener textClickListener) {
        String str = ssb.toString();

        final List<String> regexList = new ArrayList<>();// 正则表达式列表
        final List<String> colorList = new ArrayList<>(); // 对应的颜色列表
        regexList.add(urlPattern);
        regexList.add(mentionPattern);
        regexList.add(topicPattern);

        colorList.add(urlColor);
        colorList.add(mentionColor);
        colorList.add(topicColor);

        // Patterns run in list order, and each later pattern sees the text with earlier matches
        // already masked, so a URL region is never re-linked as a mention or topic.
        for (int r = 0, size = regexList.size(); r < size; r++) {
            Pattern pattern = Pattern.compile(regexList.get(r), Pattern.CASE_INSENSITIVE);
            final Matcher matcher = pattern.matcher(str);
            // The loop index is copied into a final local so the anonymous span can capture it; 0,
            // 1 and 2 follow regexList order, so reordering that list changes which navigator call
            // a span makes.
            final int kind = r;

            while (matcher.find()) {
                // The whole match is passed on, so a mention keeps its '@' and a topic keeps both
                // hash signs.
                final String stringWord = matcher.group();
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        // The click is reported to the VdsAgent instrumentation hook before the
                        // navigator call.
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                        if (kind == 0) {
                            IntentNavigator.openUrlExternal(ctx, stringWord);
                        } else if (kind == 1) {
                            IntentNavigator.startOtherPersonByNickname(ctx, stringWord);
                        } else if (kind == 2) {
                            // Handle topic
                            IntentNavigator.startTopicExplore(ctx, stringWord);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        // The link color is fixed here and does not follow urlColor, mentionColor
                        // or topicColor.
                        ds.setColor(Color.parseColor("#46a6f8"));
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The mask has the same length as the match so character offsets in str stay
                // aligned with ssb for the next pattern: "@ann" at 0..4 becomes "****" and text
                // from index 4 on keeps its positions.
                String mask = "";
                for (int i = matcher.start(); i < matcher.end(); i++) {
                    mask += "*";
                }
                // Only the local copy changes; this matcher keeps scanning the text it was created
                // with, so the mask affects only the following patterns, and replace masks every
                // identical occurrence at once.
                str = str.replace(matcher.group(), mask);
            }
        }

        // 最后一步要让整个TextView点击一下进入到各种界面
        if (textClickListener != null) {
            // Added after the specific link spans and covers offsets 0 to the full length, colored
            // with wholeTextColor.
            ssb.setSpan(new ClickableSpan() {

                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View widget) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, widget);
                    textClickListener.onClick(widget);

                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor(wholeTextColor));
                }
            }, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // textClickListener is passed as null here so that a second whole-text span is not added.
        SpannableStringBuilder coloredText = colorizeBuilder(textView, ssb, null);
        // colorizeBuilder returns the builder it was given, so coloredText is ssb with both click
        // and color spans; LinkMovementMethod is what makes the ClickableSpans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(coloredText);
    }

    /**
     * Process color for urls, mentions and topics
     */
    public static SpannableStringBuilder buildColoredText(String str) {
        // With no TextView and no listener, only color spans are added and nothing is clickable.
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        return colorizeBuilder(null, ssb, null);
    }

    /**
     * Process color for urls, mentions and topics
     */
    public static SpannableStringBuilder colorizeText(final TextView textView, String str, final View.OnClickListener textClickListener) {
        // Wraps the String in a new builder, so a listener here gets the white whole-text span
        // before the color spans.
        return colorizeBuilder(textView, new SpannableStringBuilder(str), textClickListener);
    }

    /**
     * Adds the optional white whole-text click span first, then a ForegroundColorSpan for each
     * pattern match using the color at the same list index, masking matches as applyLinkSpans
     * does; ssb is changed in place and returned.
     */
    public static SpannableStringBuilder colorizeBuilder(final TextView textView, SpannableStringBuilder ssb, final View.OnClickListener textClickListener) {
        // 最后一步要让整个TextView点击一下进入到各种界面
        if (textClickListener != null) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    textClickListener.onClick(v);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#ffffff"));
                }
            }, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String str = ssb.toString();

        final List<String> regexList = new ArrayList<>();// 正则表达式列表
        final List<String> colorList = new ArrayList<>(); // 对应的颜色列表
        regexList.add(urlPattern);
        regexList.add(mentionPattern);
        regexList.add(topicPattern);

        colorList.add(urlColor);
        colorList.add(mentionColor);
        colorList.add(topicColor);

        for (int r = 0, size = regexList.size(); r < size; r++) {
            Pattern objPattern = Pattern.compile(regexList.get(r), Pattern.CASE_INSENSITIVE);
            Matcher objMatcher = objPattern.matcher(str);

            while (objMatcher.find()) {
                // The color field is parsed for each match, so an invalid color string throws
                // IllegalArgumentException here.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(colorList.get(r))), objMatcher.start(), objMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String mask = "";
                for (int i = objMatcher.start(); i < objMatcher.end(); i++) {
                    mask += "*";
                }
                str = str.replace(objMatcher.group(), mask);
            }
        }

        // A null TextView, as from buildColoredText, only builds the spans.
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ssb);
        }
        return ssb;
    }

    /**
     * Replace full width hash signs with half width ones
     *
     * @param str
     * @return
     */
    public static String normalizeHashSigns(String str) {
        // replaceAll reads the first argument as a regex; '＃' has no special meaning there, so
        // "＃music＃" becomes "#music#".
        return str.replaceAll(fullWidthHashSign, hashSign);
    }


    /**
     * 处理文字中 @ 的人， 也是编辑模式的 得到被Span 的内容
     *
     * @param context
     * @param textView
     * @param sourceText
     * @param textClickListener
     */
    public static void setMentionText(Activity context, TextView textView, String sourceText, final View.OnClickListener textClickListener) {
        // A new builder is made from the String, so the TextView shows this copy with spans added.
        SpannableStringBuilder ssb = new SpannableStringBuilder(sourceText);

        applyMentionLinks(context, textView, ssb, textClickListener);
    }

    /**
     * Process topics and mentions with auto linking
     *
     * @param str
     */
    public static void showAutoLinks(TextView textView, String str) {
        // Topics are colored after hash normalization, then mentions; neither gets a click span.
        SpannableStringBuilder ssb = buildTopicText(str);
        ssb = colorMentions(ssb);
        // The auto-link mask is set before setText because TextView applies it when text is set.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(ssb);
    }

    /**
     * 处理文字中 @ 的人， 也是编辑模式的 得到被Span 的内容
     *
     * @param ctx
     * @param textView
     * @param ssb
     * @param textClickListener
     */
    public static void applyMentionLinks(final Activity ctx, TextView textView, SpannableStringBuilder ssb, final View.OnClickListener textClickListener) {
        // Only the half-width '@' is scanned; a name runs from after the '@' to the next ASCII
        // space, so a tab or line break stays inside the name.
        final String str = ssb.toString();
        int lastAtIndex = str.lastIndexOf(atSign);

        int currentIndex = -1;

        // The loop ends once the last '@' has been processed: for "hi @ann and @bob x" it links
        // "@ann" (3..7), then "@bob" (12..16), and stops because 12 is not below lastAtIndex 12.
        for (int startIndex = 0; currentIndex < lastAtIndex; ) {
            currentIndex = str.indexOf(atSign, startIndex);

            if (currentIndex == -1) {
                break;
            }

            startIndex = currentIndex + 1;
            int nextAtSignIndex = str.indexOf(atSign, startIndex);
            int nextSpaceIndex = -1;

            // An '@' that is the last character leaves nextSpaceIndex at -1, which ends the scan
            // below.
            if (currentIndex >= 0 && currentIndex < str.length() - 1) {
                nextSpaceIndex = str.indexOf(" ", currentIndex);
            }

            // The first '@' with no mask after it ends the whole scan, so any later '@' is left
            // unlinked.
            if (nextSpaceIndex == -1) {
                // startIndex was already advanced, so continue moves the scan on to the next '@'.
                break;
            } else if (nextAtSignIndex != -1 && nextAtSignIndex < nextSpaceIndex) {
                // "@a@b c": the first '@' is skipped because another '@' comes before the mask;
                // only "@b" is linked.
                continue;
            }

            if (nextSpaceIndex >= 0 && nextSpaceIndex < str.length()) {
                // userName excludes the '@', while the span starts at the '@', so the sign is
                // drawn as part of the link.
                final String userName = str.substring(currentIndex + 1, nextSpaceIndex);

                // 第一步 变色
                // 将昵称 转换成指定响应处理事件的SpannableString!
                // 将被匹配的文字设置属性
                ssb.setSpan(new ClickableSpan() {

                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View widget) {
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, widget);
                        IntentNavigator.startOtherPersonByNickname(ctx, userName);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#46a6f8")); //改变颜色
                    }
                }, currentIndex, nextSpaceIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 第二部  最后一步要让整个TextView点击一下进入到各种界面  在上一步之后
        if (textClickListener != null) {
            // Added after the mention spans, over the whole text, with a fixed white color.
            ssb.setSpan(new ClickableSpan() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                    textClickListener.onClick(v);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#ffffff"));
                }
            }, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Topics are colored before mentions, on the same builder that already holds the click
        // spans.
        SpannableStringBuilder coloredText = colorMentions(colorTopics(ssb));
        textView.requestFocus();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Must come before setText for the URL auto-linking to apply to this text.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(coloredText);
    }


    /**
     * "rock" gives "#rock#", always with half-width signs.
     */
    public static String wrapAsTopic(String topicText) {
        return "#" + topicText + "#";
    }

    /**
     * 从服务器的字符解析出 通过# 这种字符
     *
     * @param str
     * @return
     */
    public static SpannableStringBuilder buildTopicText(String str) {
        // Normalizing before building changes the shown text itself to half-width signs, unlike
        // calling colorTopics on a raw builder.
        str = normalizeHashSigns(str);
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // 颜色
        return colorTopics(ssb);
    }

    /**
     * Process topic to the color of yellow
     */
    public static SpannableStringBuilder colorTopics(SpannableStringBuilder ssb) {
        // Both flags are '#' and borderExcludeNum is 1, so "a#rock#b" gets one span over 1..7,
        // which includes both signs; "##" is skipped as empty.
        return colorSpans(ssb,
                '#',
                '#',
                1,
                Color.parseColor("#fcdf5a"),
                true);
    }

    /**
     * Process mention to the color of blue
     */
    public static SpannableStringBuilder colorMentions(SpannableStringBuilder ssb) {
        // The end flag is a space, so "@ann hi" colors "@ann " including the space, and a mention
        // after the last space, as in "hi @ann", is never colored.
        return colorSpans(ssb,
                '@',
                ' ',
                1,
                Color.parseColor("#46a6f8"),
                true);
    }

    /**
     * @param startFlag        开始标识符
     * @param endFlag          结束标识符
     * @param borderExcludeNum 为2时排除首尾两边的标识符
     * @param skipEmptyString  是否跳过首尾标识符之间为空的情况
     */
    public static SpannableStringBuilder colorSpans(SpannableStringBuilder ssb,
                                                    char startFlag,
                                                    char endFlag,
                                                    int borderExcludeNum,
                                                    int color,
                                                    boolean skipEmptyString) {
        // The scan uses a String copy; ssb receives only spans, and its text is never changed
        // here.
        String str = ssb.toString();

        if (isEmpty(str)) {
            return ssb;
        }
        // One full-width sign becomes one half-width sign, so indexes in str still match ssb while
        // full-width signs count as '#' flags.
        str = normalizeHashSigns(str);

        // No start flag, or no end flag anywhere, leaves ssb without new spans.
        int firstStartIndex = str.indexOf(startFlag);
        if (firstStartIndex == -1) {
            return ssb;
        }

        int lastEndIndex = str.lastIndexOf(endFlag);
        if (lastEndIndex == -1) {
            return ssb;
        }

        int startIndex = 0;
        int endIndex = 0;
        boolean recordStartIndex = false;

        // "continue" re-examines the current character unless the index was advanced
        int i = 0;
        // Scanning stops at the last end flag, so an opener after it never closes.
        while (i <= lastEndIndex) {
            char c = str.charAt(i);

            if (c == startFlag && !recordStartIndex) {
                recordStartIndex = true;
                // A value of 3 leaves i on the opening flag, so the same character is also tested
                // as an end flag in this pass.
                if (borderExcludeNum != 3) {
                    startIndex = i++;
                    continue;
                }
                startIndex = i;
            }

            if (c == endFlag && recordStartIndex) {
                if (skipEmptyString && i == startIndex + 1) {
                    // Ignore 2 flags in sequence
                    recordStartIndex = false;
                    // i is not advanced, so the second flag is examined again and opens a new
                    // span: "##rock#" skips 0..1 and then colors 1..7.
                    continue;
                }
                // With 2, the span runs from startIndex + 1 up to i, leaving out both flags:
                // "#rock#" colors only "rock".
                if (borderExcludeNum == 2) {
                    // Excluding flags
                    endIndex = i - 1;
                    startIndex = startIndex + 1;
                } else {
                    // Including flag
                    endIndex = i;
                }

                // 颜色设置
                ssb.setSpan(new ForegroundColorSpan(color), startIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                recordStartIndex = false;
            }
            i++;
        }

        return ssb;
    }

    /**
     * Any text starting with "http", including "https", is kept; otherwise BASE_URL is prepended
     * with no slash added, and null throws.
     */
    public static String withBaseUrl(String picUrl) {
        if (!picUrl.startsWith("http")) {
            picUrl = ApiConstants.BASE_URL + picUrl;
        }
        return picUrl;
    }


    /**
     * 根据字节长度 截取字符串
     *
     * @param str
     * @param maxBytes
     * @return
     */
    public static String truncateBytes(String str, int maxBytes) {
        // Counts UTF-8 bytes; a negative maxBytes throws a RuntimeException, which the
        // UnsupportedEncodingException catch does not handle.
        try {
            byte[] bytes = str.getBytes("utf-8");

            int byteLength = bytes.length; // 文本字节长度
            int i = 0;

            if (maxBytes < 0) {
                throw new RuntimeException("非法，截取字节数为负！");
            }

            // A maxBytes larger than the byte count returns str itself. A maxBytes equal to it copies all
            // bytes.
            if (maxBytes > byteLength) {
                return str;
            } else if (maxBytes < byteLength) {
                // 不截断多字节字符：回退到字符的首字节
                while (maxBytes > 0 && (bytes[maxBytes] & 0xC0) == 0x80) {
                    maxBytes--;
                }
            }

            byte[] destBytes = new byte[maxBytes];

            for (i = 0; i < maxBytes; i++) {
                if (bytes[i] >= 0) {
                    destBytes[i] = bytes[i];
                } else {
                    destBytes[i] = bytes[i];
                }
            }
            // UTF-8 is a required charset, so the catch below is not expected to run.
            return new String(destBytes, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }



    /**
     * Returns true when the text is empty by isEmpty's rule and shows promptMessage; callers treat
     * true as invalid input.
     */
    public static boolean showIfEmpty(String str, String promptMessage) {
        boolean empty = isEmpty(str);
        if (empty) {
            ToastUtils.showShort(promptMessage);
        }
        return empty;
    }

    /**
     * 检测手机号格式
     *
     * @param contactNumber
     * @return
     */
    public static boolean isValidPhone(String contactNumber) {
        // Checks run in order and stop at the first failure, so only one toast is shown.
        if (isEmpty(contactNumber)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        // 手机号必须是11位
        if (!contactNumber.matches("[1]\\d{10}")) {
            ToastUtils.showShort("请输入正确的手机号码");
            return false;
        }

        return true;
    }

    /**
     * 检测验证码
     *
     * @param verificationCode
     * @return
     */
    public static boolean isValidCode(String verificationCode) {
        if (isEmpty(verificationCode)) {
            ToastUtils.showShort("验证码不能为空");
            return false;
        }
        // 验证码必须是6位数字
        if (!verificationCode.matches("\\d{6}")) {
            ToastUtils.showShort("请输入正确的验证码");
            return false;
        }

        return true;
    }


    /**
     * 检测密码格式
     *
     * @param password
     * @return
     */
    public static boolean isValidPassword(String password) {
        if (isEmpty(password)) {
            ToastUtils.showShort(ResourceHelper.getStringRes(R.string.password_can_not_be_empty));
            return false;
        }
        // 密码必须是6到16位
        if (!password.matches(".{6,16}")) {
            ToastUtils.showShort(ResourceHelper.getStringRes(R.string.pleaseenter_a_password));
            return false;
        }

        return true;
    }

}

package com.samsung.android.privacy.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import com.samsung.android.privateshare.R
import app.di.Logger

/**
 * Styles one substring of a TextView's text as a clickable link. The handler passed in runs the
 * delayed reset of the click highlight.
 */
class TextLinkDecorator(val handler: Handler) {

    companion object {
        private const val TAG = "TextLinkDecorator"
        private const val RIPPLE_COLOR_DELAY = 1000L
        private const val FORMAT_TAG_START = "%1\$s"
        private const val FORMAT_TAG_END = "%2\$s"
    }

    /**
     * Decorates text to style it like a link and allows handling its behavior on click.
     *
     * @param linkContent the content to be displayed in the TextView.
     * @param title the specific text in the content that should be highlighted as a link.
     * @param textView the TextView where the content and link will be displayed.
     * @param doActionForLink a lambda function to be executed when the link is clicked.
     * @param onNoneLinkAreaClick an optional lambda function to be executed when a non-link area of the TextView is clicked.
     */
    @Suppress("DEPRECATION")
    fun decorateLink(
        context: Context,
        linkContent: String,
        title: String,
        textView: TextView,
        doActionForLink: () -> Unit,
        onNoneLinkAreaClick: (() -> Unit)? = null
    ) {
        val len = title.length
        if (len == 0) {
            throw IllegalArgumentException("$title is empty")
        }

        // Only the first occurrence of title becomes the link. An empty title would match at index
        // 0, which is why it is rejected above.
        val startPos = linkContent.indexOf(title)
        if (startPos == -1) {
            throw IllegalArgumentException("$linkContent don't contain $title")
        }

        val clientTextSpan = SpannableString(linkContent)
        val textLinkClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Logger.info(TAG, "text link clicked")
                // The highlight colour is set just for this click and is cleared back to
                // transparent RIPPLE_COLOR_DELAY (1000 ms) later.
                textView.setHighlightColor(context.getColor(R.color.link_highlight_color))
                widget.invalidate()
                doActionForLink()

                handler.postDelayed(
                    {
                        textView.setHighlightColor(Color.TRANSPARENT)
                        widget.invalidate()
                    }, RIPPLE_COLOR_DELAY
                )
            }
        }

        // keep the parent from intercepting touches while the text is pressed or dragged
        textView.setOnTouchListener { _, event ->
            when (event.action) {
                // Interception is allowed again when the finger lifts. Other actions, such as
                // cancel, return early without invalidating.
                MotionEvent.ACTION_UP -> textView.parent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_MOVE -> textView.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_DOWN -> textView.parent.requestDisallowInterceptTouchEvent(true)
                else -> return@setOnTouchListener false
            }
            textView.invalidate()
            // Returning false leaves the event unconsumed, so the TextView and its movement method
            // still handle the touch and the link click.
            false
        }

        // with accessibility services on, a click on the whole text runs the link action directly
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        textView.setOnClickListener {
            // This runs only while the text has no selection and an accessibility service is
            // enabled.
            if (textView.selectionStart == -1 && textView.selectionEnd == -1 && accessibilityManager.isEnabled) {
                Logger.info(TAG, "text link clicked in talkback mode")
                doActionForLink()
            }
        }
        // All three spans cover the same range, [startPos, startPos + len). With
        // EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not added to the link.
        clientTextSpan.setSpan(TypefaceSpan(Typeface.DEFAULT_BOLD), startPos, startPos + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        clientTextSpan.setSpan(textLinkClick, startPos, startPos + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        clientTextSpan.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.text_body_color, context.theme)),
            startPos,
            startPos + len,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // A non-null onNoneLinkAreaClick selects the movement method that reports taps outside the
        // link. Otherwise the plain LinkMovementMethod is used.
        val linkMovementMethod = getLinkMovementMethod(onNoneLinkAreaClick)
        textView.text = clientTextSpan
        textView.setLinksClickable(true)
        textView.movementMethod = linkMovementMethod
        textView.contentDescription = linkContent
    }

    /**
     * The string resource must hold %1$s and %2$s around the link text. For "Read %1$sNotice%2$s
     * now", the title is "Notice" and the shown text is "Read Notice now".
     */
    fun decoratePrivacyNoticeLink(context: Context, contentId: Int, textView: TextView, doAction: () -> Unit) {
        val content = context.getString(contentId)
        val startPos = content.indexOf(FORMAT_TAG_START)
        val endPos = content.indexOf(FORMAT_TAG_END)
        if (endPos == -1 || startPos >= endPos) {
            throw IllegalArgumentException("format tag position is invalid")
        }
        val title = content.substring(startPos + FORMAT_TAG_START.length, endPos)
        // Formatting with two empty strings removes both tags, so title can be found in the
        // displayed text.
        decorateLink(context, String.format(context.getString(contentId), "", ""), title, textView, doAction)
    }

    private fun getLinkMovementMethod(onNoneLinkAreaClick: (() -> Unit)?) = if (onNoneLinkAreaClick != null) {
        LinkMovementMethodToSeperateNoneLink().apply {
            setListener(object : LinkMovementMethodToSeperateNoneLink.OnNoneLinkAreaClickListener {
                override fun onClicked() {
                    onNoneLinkAreaClick()
                }
            })
        }
    } else {
        LinkMovementMethod()
    }
}

/*
 * Supplies four fixed rows for a list: a lesson row tinted and labelled by the current lesson's
 * rating, then description, word list and reset-statistics rows. getView inflates lesson_list_item
 * only when no recycled view is offered, caches its four child views in a ViewHolder kept in the
 * view's tag, then fills them by position. Only row 0 reads from core.
 */
package app.listeners

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.lesson.LessonManager
import app.lesson.LessonRecorder
import app.theme.ColorUtils
import app.graphics.DrawableUtils
import com.braladex.polyglotenglishreading.R

class SublessonsAdapter(val core: LessonRecorder) : BaseAdapter() {

    /**
     * Caches the child views so a recycled row skips findViewById; the fields stay null until the
     * inflate branch fills them.
     */
    class ViewHolder {
        var icon: ImageView? = null
        var title: TextView? = null
        var desc: TextView? = null
        var rating: TextView? = null
    }

    override fun getCount(): Int {
        // Fixed at 4 to match the when in getView, which handles positions 0 to 3.
        return 4
    }

    override fun getItem(position: Int): Any? {
        // Rows carry no data object and every id is 0, so rows are told apart only by position.
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {

        var convertView = convertView
        val context = parent.context

        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            // Parent is passed for layout parameters only; the list adds the row itself, so
            // attachToRoot is false.
            convertView = inflater.inflate(R.layout.lesson_list_item, parent, false)

            val holder = ViewHolder()

            holder.icon = convertView!!.findViewById(R.id.icon)
            holder.title = convertView.findViewById(R.id.title)
            holder.desc = convertView.findViewById(R.id.desc)
            holder.rating = convertView.findViewById(R.id.ratingValue)
            convertView.tag = holder
        }

        // Every view inflated here gets its holder in the tag, so a recycled convertView from this
        // adapter also carries one.
        val holder = convertView.tag as ViewHolder

        when (position) {
            0 // Lesson
            -> {
                val lManager = core.lessonManager
                val lessonNum = core.lessonNumber
                var rating = 0f
                // lessonNumber is 1-based: lesson 3 reads lessons[2]. Outside 1..lessonCount, for
                // example 0, rating stays 0.
                if (lessonNum >= 1 && lessonNum <= lManager.lessonCount) {
                    rating = lManager.lessons[lessonNum - 1].rating
                }

                // A rating of 4.5 picks the finished colour; 4.4 picks the current colour.
                val color = ColorUtils.getThemeColor(
                        context, if (rating >= 4.5f)
                    R.attr.theme_color_circle_finished
                else
                    R.attr.theme_color_circle_current
                )
                val res = DrawableUtils.getTintedDrawable(context, R.drawable.circle, color)
                holder.icon!!.setImageDrawable(res)
                holder.rating!!.run {
                    visibility = View.VISIBLE
                    text = LessonManager.RatingFormatter.formatRating(rating)
                    // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
                    // scaling it twice.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.m_title_text_size))
                }
                holder.title!!.run {
                    // A rating of 0 shows start_lesson; any positive rating shows continue_lesson.
                    setText(if (rating > 0) R.string.continue_lesson else R.string.start_lesson)
                }
                holder.desc!!.visibility = View.GONE
            }
            1 // Description
            -> {
                val resDescription = DrawableUtils.getTintedDrawable(context, R.drawable.ic_help,
                        ColorUtils.getThemeColor(context, R.attr.colorAccent))
                holder.icon!!.setImageDrawable(resDescription)
                // Recycled rows keep old visibility, so each branch sets rating and desc again;
                // INVISIBLE keeps the rating's space, while row 0 sets VISIBLE back.
                holder.rating!!.visibility = View.INVISIBLE

                holder.title!!.setText(R.string.lesson_description)
                holder.desc!!.visibility = View.GONE
            }
            2 // Lessons table
            -> {
                val resList = DrawableUtils.getTintedDrawable(context, R.drawable.ic_baseline_list_24,
                        ColorUtils.getThemeColor(context, R.attr.colorAccent))
                holder.icon!!.setImageDrawable(resList)
                holder.rating!!.visibility = View.INVISIBLE

                holder.title!!.setText(R.string.word_list)
                holder.desc!!.visibility = View.GONE
            }
            3 // Reset statistics
            -> {
                val resReset = DrawableUtils.getTintedDrawable(context, R.drawable.ic_baseline_replay_24,
                        ColorUtils.getThemeColor(context, R.attr.colorAccent))
                holder.icon!!.setImageDrawable(resReset)
                holder.rating!!.visibility = View.INVISIBLE

                holder.title!!.setText(R.string.reset_statistics_list)
                holder.desc!!.visibility = View.GONE
            }
        }
        return convertView
    }
}

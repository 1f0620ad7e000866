package tv.athena.widget.emotion

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Pages are the views themselves (GridViews, or the emotion type pages). instantiateItem returns
 * the added view, so isViewFromObject can match by identity.
 */
class EmotionPagerAdapter(internal var pageViews: List<View>) : PagerAdapter() {

    override fun getCount(): Int = pageViews.size

    override fun isViewFromObject(view: View, o: Any): Boolean = view === o

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(pageViews[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(pageViews[position])
        return pageViews[position]
    }
}

package belroro.truatvl.com.belroro.activities;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the progress label in step with the pager by showing the adapter's progress text for the
 * position passed to onPageSelected.
 */
class ProgressPageListener implements ViewPager.OnPageChangeListener {
    final TestActivity activity;

    ProgressPageListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.tvprogress.setText(activity.pagerAdapter.getProgressText(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

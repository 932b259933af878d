package belroro.truatvl.com.belroro.activities;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the progress label in step with the pager by showing the adapter's page title for the
 * position passed to b.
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
    public void b(int position) {
        activity.tvprogress.setText(activity.pagerAdapter.getPageTitle(position));
    }

    @Override
    public void a(int state) {

    }
}

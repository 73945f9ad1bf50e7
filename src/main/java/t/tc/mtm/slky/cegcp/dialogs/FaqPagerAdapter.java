package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages of the FAQ screen: one given fragment per category, in list order.
 */
public class FaqPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public FaqPagerAdapter(@NonNull Fragment host, List<Fragment> fragments) {
        super(host);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }
}

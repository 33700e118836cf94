/*
 * Runs a five-page first-use guide, which the main screen opens when the first-use flag is set.
 * The activity builds one GuideFragment per page index, gives them to a ViewPager and links a
 * circle indicator to that pager. Each fragment reads its index from its arguments and uses it to
 * pick the title, description, image and background color from parallel arrays. The last page
 * shows an enter button that records the guide as used and closes the activity.
 */
package com.ixvofen.vraiai.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;
import com.ixvofen.android_ui.adapter.ViewPagerAdapter;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.app.CardSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    List<Fragment> fragments = new ArrayList<>();

    /**
     * Fragments are created once per activity instance, with indices 0 to 4, which must stay
     * within the five-entry arrays in GuideFragment.
     */
    public GuideActivity() {
        fragments.add(GuideFragment.newInstance(0));
        fragments.add(GuideFragment.newInstance(1));
        fragments.add(GuideFragment.newInstance(2));
        fragments.add(GuideFragment.newInstance(3));
        fragments.add(GuideFragment.newInstance(4));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager vp = (ViewPager) findViewById(R.id.guide_container);
        vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.guide_indicator);
        indicator.setViewPager(vp);
    }

    public static class GuideFragment extends Fragment {

        /**
         * These five arrays are parallel: entry i of each belongs to page i, so adding a page
         * means extending all of them.
         */
        private String[] titleStrs = new String[]{"手游推荐", "游吧", "部落", "资讯", "我"};
        private String[] descStrs = new String[]{"推荐最热门的游戏给\n爱游戏的你", "打开APP就能玩游戏", "一起玩游戏，一起交流", "每日推荐最新游戏\n上线资料", "只有VIP才更有逼格"};
        private int[] pics = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5};
        private int[] colors = new int[]{-693936, -12341679, -14239270, -801156, -10783296};
        private int page = 0;

        /**
         * Fragments must be built here, because onCreate reads the page from the arguments bundle,
         * which a plain constructor leaves unset.
         */
        public static GuideFragment newInstance(int page) {
            GuideFragment guideFragment = new GuideFragment();
            Bundle args = new Bundle();
            args.putInt("page", page);
            guideFragment.setArguments(args);
            return guideFragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            page = getArguments().getInt("page");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_guide, null);
            TextView title = ((TextView) rootView.findViewById(R.id.guide_title));
            title.setText(titleStrs[page]);
            TextView desc = ((TextView) rootView.findViewById(R.id.guide_desc));
            desc.setText(descStrs[page]);
            SimpleDraweeView pic = ((SimpleDraweeView) rootView.findViewById(R.id.guide_pic));
            Uri uri = Uri.parse("res:///" + pics[page]);
            pic.setImageURI(uri);
            rootView.findViewById(R.id.guide_rl).setBackgroundColor(colors[page]);

            // Only the last page, index 4, reveals and wires the enter button, which records use
            // in CardSharedPreferences before finishing the activity.
            if (page == 4) {
                rootView.findViewById(R.id.guide_enter).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CardSharedPreferences(getActivity()).setUsed();
                        getActivity().finish();
                    }
                });
            }
            return rootView;
        }
    }
}

/*
 * Shows the resources for one type code as a ViewPager of VRResourceFragment pages, switched by a
 * radio group that highlights its checked button. The code comes from the arguments in onCreate.
 * Code 38 gets one page and a hidden radio group, and any other code gets four pages, built with
 * sub-codes 0, 2, 1 and 3. onCheckedChanged maps the four buttons to pages 0 to 3. It moves the
 * highlight from lastSelect to the new button and turns the pager. View injection must run before
 * radioGroup, lastSelect or viewPager are used.
 */
package com.ixvofen.vraiai.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.android_ui.adapter.ViewPagerAdapter;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.ui.base.BaseFragment;
import com.ixvofen.vraiai.ui.base.OnMainFragmentCreateCompleted;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: VR资源二级Fragment
 */
public class VRResourceSecondFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.vr_resource_radioGroup)
    private RadioGroup radioGroup;

    @ViewInject(R.id.vr_resource_1)
    private RadioButton r1;

    @ViewInject(R.id.vr_resource_2)
    private RadioButton r2;

    @ViewInject(R.id.vr_resource_3)
    private RadioButton r3;

    @ViewInject(R.id.vr_resource_4)
    private RadioButton r4;

    /**
     * Holds the button that has the highlight color, so the next change can first set it back to
     * the plain color.
     */
    private RadioButton lastSelect;

    @ViewInject(R.id.vr_resource_container)
    private ViewPager viewPager;


    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int type = 0;
    private List<Fragment> fragments;
    private ViewPagerAdapter adapter;

    public static VRResourceSecondFragment getInstance(int type) {
        VRResourceSecondFragment vrResourceSecondFragment = new VRResourceSecondFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_NEWS_TYPE", type);
        vrResourceSecondFragment.setArguments(args);
        return vrResourceSecondFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("EXTRA_NEWS_TYPE", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The radio group is hidden for this code further down, so one page is all the user can
        // reach.
        if (type == 38) {
            fragments = new ArrayList<>();
            fragments.add(VRResourceFragment.newInstance(type, 0));
        } else {
            fragments = new ArrayList<>();
            // The pager keeps this order, so button 2 (index 1) shows sub-code 2 and button 3
            // (index 2) shows sub-code 1.
            fragments.add(VRResourceFragment.newInstance(type, 0));
            fragments.add(VRResourceFragment.newInstance(type, 2));
            fragments.add(VRResourceFragment.newInstance(type, 1));
            fragments.add(VRResourceFragment.newInstance(type, 3));
        }
        View rootView = inflater.inflate(R.layout.fragment_vr_resource_second, container, false);
        ViewUtils.inject(this, rootView);
        if (type == 38) {
            // The listener is still attached below, but a hidden group gets no user clicks.
            radioGroup.setVisibility(View.GONE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
        }
        radioGroup.setOnCheckedChangeListener(this);
        // Starts from the button the layout has checked. If none were checked, the id would be -1
        // and findViewById would return null, so the layout must check one button by default.
        lastSelect = (RadioButton) rootView.findViewById(radioGroup.getCheckedRadioButtonId());
        // 0xFF03B0FE is the highlight color, and 0xFFF3F3F3 in onCheckedChanged marks a button as
        // not selected.
        lastSelect.setBackgroundColor(0xFF03B0FE);
        initPage();

        if (getActivity() instanceof OnMainFragmentCreateCompleted) {
            ((OnMainFragmentCreateCompleted) getActivity()).onCreateCurrentFragment(getClass().getName());
        }
        return rootView;
    }

    private void initPage() {
        // No titles are passed here, unlike the outer fragments, so these pages carry no tab
        // labels.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The old button is reset before lastSelect is reassigned, since afterwards the reference
        // to it is gone.
        lastSelect.setBackgroundColor(0xFFF3F3F3);
        int index = 0;
        switch (checkedId) {
            case R.id.vr_resource_1:
            // The default case shares the first branch, so any unknown id selects page 0 and gives
            // the highlight to r1.
            default:
                index = 0;
                lastSelect = r1;
                break;
            case R.id.vr_resource_2:
                index = 1;
                lastSelect = r2;
                break;
            case R.id.vr_resource_3:
                index = 2;
                lastSelect = r3;
                break;
            case R.id.vr_resource_4:
                index = 3;
                lastSelect = r4;
                break;
        }
        lastSelect.setBackgroundColor(0xFF03B0FE);
        // The index matches the order of pages added in onCreateView; for example, checking
        // vr_resource_4 shows the page built with sub-code 3.
        viewPager.setCurrentItem(index);
    }
}

/*
 * Search screen that hosts a SearchFragment in search_container. It starts with an empty query,
 * and each tap on search replaces the fragment with a new one for the typed text, or for a fixed
 * default keyword when the input is empty.
 */
package com.ixvofen.vraiai.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.ixvofen.vraiai.ui.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.search_input)
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        // Shows the fragment with an empty query before the user types anything.
        getSupportFragmentManager().beginTransaction().add(R.id.search_container, SearchFragment.newInstance("")).commit();
    }

    @OnClick(R.id.search_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.search_search)
    public void search(View view) {
        // Empty input falls back to a fixed keyword; replace keeps only one results fragment in
        // the container.
        SearchFragment searchFragment = SearchFragment.newInstance(TextUtils.isEmpty(input.getEditableText().toString()) ? "梦幻西游" : input.getEditableText().toString());
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, searchFragment).commit();
    }
}

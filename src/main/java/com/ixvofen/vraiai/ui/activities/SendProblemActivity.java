/*
 * Form for submitting a problem description through SendPromblemPresenter. The presenter reports
 * back through onSuccess, which thanks the user and closes the screen, or through onMessage, which
 * shows its text as a toast. Taps are ignored while the inherited isProgressing flag is set.
 */
package com.ixvofen.vraiai.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.iviews.SendPromblemView;
import com.ixvofen.vraiai.iviews.base.MessageView;
import com.ixvofen.vraiai.presenter.SendPromblemPresenter;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.ixvofen.vraiai.ui.widget.YToast;

public class SendProblemActivity extends BaseActivity implements SendPromblemView {

    private SendPromblemPresenter presenter;
    @ViewInject(R.id.send_problem_et)
    private EditText content_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_problem);
        ViewUtils.inject(this);
        presenter = new SendPromblemPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_send_problem, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.send_problem_send)
    public void sendPromblem(View view) {
        // Ignores taps while isProgressing, a flag inherited from BaseActivity, is set; the text
        // is sent unvalidated, and the presenter decides what to do with it.
        if (!isProgressing) {
            presenter.sendPromblem(content_et.getEditableText().toString());
        }
    }

    @OnClick(R.id.common_action_bar_action)
    public void back(View view) {
        finish();
    }

    @Override
    public void onSuccess() {
        YToast.showToast(this, "感谢您提交的问题，我们会尽快受理", Toast.LENGTH_LONG);
        this.finish();
    }

    @Override
    public void onMessage(MessageView.WarnType type, String message) {
        // The warning type is not used; every message is shown as a long toast.
        YToast.showToast(this, message, Toast.LENGTH_LONG);
    }
}

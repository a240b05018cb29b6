/*
 * Tutorial overlay whose texts come from a TutorialPresenter. The presenter must be set before
 * onStart, which starts it, and it fills the bound title and text views through setTitle and
 * setText. The close tap sends CLOSE_TUTORIAL through the application's fragment events instead of
 * removing the fragment.
 */
package com.torromex.horses.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.controller.TutorialPresenter;

/**
 * Tutorial overlay with a title, a text and a close button. The presenter fills the texts.
 */
public class FragmentTutorial extends Fragment {

    private static final String LOG_TAG = FragmentTutorial.class.getSimpleName();
    @Bind(R.id.title)
    CustomTextView title;
    @Bind(R.id.text)
    CustomTextView text;
    private TutorialPresenter presenter;

    @OnClick(R.id.button_close)
    void buttonCloseClick() {
        Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_TUTORIAL.setObjects(null, false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_tutorial, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The presenter pushes its texts here, since nothing else starts it.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Without a presenter the views stay empty. No stop call follows either, since the
        // fragment has no onStop.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void setPresenter(TutorialPresenter presenter) {
        this.presenter = presenter;
    }

    public void setTitle(String title) {
        // Works only while the view is bound; after onDestroyView the field is null.
        this.title.setText(title);
    }

    public void setText(String text) {
        this.text.setText(text);
    }
}

/*
 * Builds a help screen from two presenter results: a list of question categories and an answer
 * text. After the views are bound, bindView sets the title and relays focus from linId to deliId,
 * and initData asks the presenter to load the help center. onLoadCenterSuccess fills the category
 * list and shows the first intro. Clicking a category loads its details by id, and
 * onLoadCenterDetailsSuccess replaces the same answer text, so questQAtext always shows the latest
 * result that arrived.
 */
package com.altevel.mall.ui.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.R;
import com.altevel.mall.adapters.QuestionAdapter;
import com.altevel.mall.adapters.QuestionTypeAdapter;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.HelpCenterContract;
import com.altevel.mall.mvp.model.HelpCenterModel;
import com.altevel.mall.mvp.model.entity.HelpCenterBean;
import com.altevel.mall.mvp.model.entity.HelpCenterDetailsBean;
import com.altevel.mall.mvp.presenter.HelpCenterPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.focus.DecorativeLinearLayout;
import com.altevel.mall.utils.SpaceItemDecoration;

import java.util.List;

public class UserHelpCenterActivity extends BaseActivity<HelpCenterContract.View, HelpCenterPresenter, HelpCenterModel> implements HelpCenterContract.View {
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.recycler_quest_type)
    RecyclerView recyclerQuestType;
    @BindView(R.id.quest_qa)
    TextView questQAtext;
    @BindView(R.id.lin_id)
    LinearLayout linId;
    @BindView(R.id.deli_id)
    DecorativeLinearLayout deliId;


    private QuestionAdapter questionAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.ac_help_center;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        tipText.setText(R.string.user_help);

        // Forwards linId's focus state to deliId.focusEventHandler, passing true when focus is
        // gained and false when it is lost.
        linId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    deliId.focusEventHandler(true);
                } else {
                    deliId.focusEventHandler(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        getMvpPresenter().loadHelpCenterResult();
    }

    @Override
    public void onLoadCenterSuccess(final HelpCenterBean bean) {
        // If the bean or its data is null, nothing is built, so the category list stays empty and
        // the answer text is unchanged.
        if (bean != null && bean.getData() != null) {
            // Row spacing comes from the y48 dimension resource, already converted to pixels for
            // SpaceItemDecoration.
            int QuestTypeSpacingInPixels = getResources().getDimensionPixelSize(R.dimen.y48);
            List<HelpCenterBean.DataBean.DataListBean> dataList = bean.getData().getDataList();
            recyclerQuestType.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerQuestType.addItemDecoration(new SpaceItemDecoration(QuestTypeSpacingInPixels));
            final QuestionTypeAdapter adapter = new QuestionTypeAdapter(dataList, this);
            recyclerQuestType.setAdapter(adapter);
            // Focus moves to the category list so that key navigation starts there once rows
            // exist.
            recyclerQuestType.requestFocus();

            // 默认显示第一条说明
            List<HelpCenterBean.DataBean.IntroListBean> introList = bean.getData().getIntroList();
            // Only the first intro is shown on load, and an empty or null intro list leaves the
            // answer text as laid out.
            if (introList != null && !introList.isEmpty()) {
                questQAtext.setText(introList.get(0).getIntro());
            }

            adapter.setFocusListener(new QuestionTypeAdapter.onFocusClick() {
                @Override
                public void onFocusListener(int pos, View view, Boolean falg) {
                    moveFocus(view);
                }
            });
            adapter.setClickListener(new QuestionTypeAdapter.onClick() {
                @Override
                public void onClickListener(int pos) {
                    // A details request is sent only when the network check passes. pos indexes
                    // the same dataList the adapter was built from, so clicking row 2 sends the id
                    // of dataList element 2, read from the bean captured by this listener.
                    if (TMallUtils.checkNetState(UserHelpCenterActivity.this)) {
                        int id = bean.getData().getDataList().get(pos).getId();
                        getMvpPresenter().loadHelpCenterDetails(id);
                    }
                }
            });
        }
    }

    /**
     * 用户中心页 : 帮助中心 详情
     */
    @Override
    public void onLoadCenterDetailsSuccess(HelpCenterDetailsBean detailsBean) {
        // Only the first detail entry's intro is used, and a null or empty detail list keeps the
        // text that was already shown.
        if (detailsBean != null && detailsBean.getData() != null && !detailsBean.getData().isEmpty()) {
            String intro = detailsBean.getData().get(0).getIntro();
            questQAtext.setText(intro);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views.
        ButterKnife.bind(this);
    }
}

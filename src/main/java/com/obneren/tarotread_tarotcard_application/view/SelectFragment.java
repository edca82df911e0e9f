/*
 * Shows a two-column grid of selectable entries and routes taps on them: a normal entry opens
 * SelectCardReadActivity with that entry and a fixed SELECT_CARD value of 2, and a pro entry opens
 * ProDialog. The list comes from the selectBeans field, which whoever creates the fragment
 * assigns, and it survives recreation as a parcelable list in the saved state. The grid is wired
 * only in onCreateView and only for a non-empty list.
 */
package com.obneren.tarotread_tarotcard_application.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ProDialog;
import app.love.LoveSelectAdapter;
import app.love.LoveSelectAdapter.SelectListener;
import app.love.LoveSelectBean;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardReadActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectFragment extends Fragment implements SelectListener {

    public View rootView;

    /**
     * The arguments bundle is empty, so selectBeans must be set before the view is created.
     */
    public static SelectFragment newInstance() {
        Bundle args = new Bundle();
        SelectFragment fragment = new SelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onProItemClick(int position) {
        ProDialog dialog = new ProDialog(super.getContext());
        dialog.show();
    }

    @Override
    public void onItemClick(LoveSelectBean selectBean) {
        // The listener hands over the bean itself rather than a position, so selectBeans is not
        // looked up here.
        Intent intent = new Intent(super.getContext(), SelectCardReadActivity.class);
        intent.putExtra("SELECT_CARD", 2);
        intent.putExtra("selectCardBean", selectBean);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that Android recreates gets its list back from the saved state.
        if (savedInstanceState != null) {
            selectBeans = savedInstanceState.getParcelableArrayList("selectBeans");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectBeans != null) {
            // The list is copied because putParcelableArrayList needs an ArrayList and the field
            // is typed as List. A null list saves nothing, and a recreated fragment shows an empty
            // grid.
            outState.putParcelableArrayList("selectBeans", new ArrayList<>(selectBeans));
        }
    }

    public List<LoveSelectBean> selectBeans;

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select, container, false);


        recyclerView = rootView.findViewById(R.id.recycleView);
        // With a null or empty list, the RecyclerView gets neither a layout manager nor an
        // adapter, and it stays blank.
        if (selectBeans != null && selectBeans.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(super.getContext(), 2, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            LoveSelectAdapter adapter = new LoveSelectAdapter(super.getContext(), selectBeans);
            // Set before the adapter is attached, so that taps reach onItemClick and
            // onProItemClick.
            adapter.listener = this;
            recyclerView.setAdapter(adapter);


        }

        return rootView;
    }
}

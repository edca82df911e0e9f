/*
 * Shows a two-column grid of matrix items and routes taps on them: a normal item opens
 * MatrixActivity with that item's data, and a pro item opens ProDialog. The list does not come
 * through arguments; whoever creates the fragment assigns matrixGroups directly, and the fragment
 * keeps the list across recreation by saving it as a parcelable list. The grid is wired only in
 * onCreateView and only when the list has entries, so a list assigned after the view exists is not
 * shown until the view is created again.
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
import app.matrix.MagicMatrixAdapter;
import app.matrix.MagicMatrixAdapter.MagicMatrixListener;
import app.matrix.MagicMatrixBean;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;

import java.util.ArrayList;
import java.util.List;

public class MagicMatrixFragment extends Fragment implements MagicMatrixListener {

    public View rootView;

    /**
     * The arguments bundle is empty, so matrixGroups must be assigned before onCreateView runs.
     */
    public static MagicMatrixFragment newInstance() {
        Bundle args = new Bundle();
        MagicMatrixFragment fragment = new MagicMatrixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that Android recreates gets its list back from the saved state.
        if (savedInstanceState != null) {
            matrixGroups = savedInstanceState.getParcelableArrayList("matrixGroups");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (matrixGroups != null) {
            // The list is copied into an ArrayList because putParcelableArrayList takes an
            // ArrayList, while the field is typed as List. With a null list nothing is saved, and
            // a recreated fragment shows an empty grid.
            outState.putParcelableArrayList("matrixGroups", new ArrayList<>(matrixGroups));
        }
    }

    /**
     * Items in adapter order; the positions the adapter reports index into this list.
     */
    public List<MagicMatrixBean> matrixGroups;

    public RecyclerView recyclerView;

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * position is not used; every pro item opens the same dialog.
     */
    @Override
    public void onProItemClick(int position) {
        ProDialog dialog = new ProDialog(super.getContext());
        dialog.show();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(super.getContext(), MatrixActivity.class);
        // position comes from the adapter built over this same list, so it selects the bean that
        // was tapped. The bean goes into the intent as a Parcelable, the same form used for the
        // saved state.
        MagicMatrixBean bean = matrixGroups.get(position);
        intent.putExtra("XMLLayout", bean.index);
        intent.putExtra("MATRIX", bean);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_magic_matrix, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // With a null or empty list, the RecyclerView gets no layout manager and no adapter, and
        // it shows nothing.
        if (matrixGroups != null && matrixGroups.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(super.getContext(),2,RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            MagicMatrixAdapter matrixAdapter = new MagicMatrixAdapter(super.getContext(), matrixGroups);

            // Set before the adapter is attached, so that taps on the grid reach onItemClick and
            // onProItemClick.
            matrixAdapter.listener = this;

            recyclerView.setAdapter(matrixAdapter);

        }

        return rootView;
    }
}

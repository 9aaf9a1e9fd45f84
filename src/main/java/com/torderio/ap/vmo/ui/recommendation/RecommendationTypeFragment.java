/*
 * Shows a two-column grid of recommended products for one category. onCreate copies products from
 * the data argument into mData: all of them when the category is ALL, otherwise those whose
 * category equals it. onCreateView then builds the grid over mData. Tapping an item opens its
 * detail screen with its sku id and name and reports the click.
 */
package com.torderio.ap.vmo.ui.recommendation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.RecommendProduct;
import com.torderio.ap.vmo.ui.adapter.RecommendationAdapter;
import com.torderio.ap.vmo.ui.fragment.BaseFragment;
import com.torderio.ap.vmo.util.AppNavigator;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

public class RecommendationTypeFragment extends BaseFragment {

    private RecyclerView rv_recommendation;
    /**
     * Filled once in onCreate and handed to the adapter; it stays empty when the category or the
     * source list is missing.
     */
    private List<RecommendProduct> mData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String category = arguments.getString("category");
            List<RecommendProduct> sourceList = (List<RecommendProduct>) arguments.getSerializable("data");

            // A missing or empty category, or a null or empty list, returns early and leaves mData
            // empty, which gives an empty grid.
            if (TextUtils.isEmpty(category)) {
                return;
            }

            if (sourceList == null || sourceList.size() <= 0) {
                return;
            }

            mData.clear();

            // Example: for category Drinks and a source of three products, two of them Drinks,
            // mData ends with those two in source order, while ALL keeps all three.
            if (category.equals("ALL")) {
                mData.addAll(sourceList);
            } else {
                for (RecommendProduct product : sourceList) {
                    if (product.getCategory().equals(category)) {
                        mData.add(product);
                    }
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type, container, false);
        rv_recommendation = (RecyclerView) view.findViewById(R.id.rv_recommendation);
        initRecyclerView();
        return view;
    }

    public void initRecyclerView() {
        RecommendationAdapter adapter = new RecommendationAdapter(getContext(), mData);
        // The base adapter is wrapped so the click listener below can be set on the wrapper; the
        // positions it reports are used as indexes into mData.
        RecyclerAdapterWithHF adapterWithHF = new RecyclerAdapterWithHF(adapter);
        // Two spans put two items on each row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rv_recommendation.setLayoutManager(manager);
        rv_recommendation.setAdapter(adapterWithHF);
        adapterWithHF.setOnItemClickListener((parent, view, position) -> {
            if (mData != null && mData.get(position) != null) {
                RecommendProduct data = mData.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("sku_id", data.getSku_id());
                bundle.putString("sku_name", data.getName());
                AppNavigator.gotoRecommendationDetailActivity(getActivity(), bundle);
                // The click is traced after navigation starts, using the same sku id and name.
                HttpTraceApi.getInstance().recommendationClickProduct(data.getSku_id(), data.getName());

            }

        });
    }

    public RecyclerView getRv_recommendation() {
        return rv_recommendation;
    }
}

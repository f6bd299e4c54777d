/*
 * Contract for configuring a goods RecyclerView with its data and adapter; BaseFragment implements
 * it.
 */
package com.prirenia.itsmine.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.itsmine.adapter.GoodsAdapter;
import com.prirenia.itsmine.bean.Goodsbean;

import java.util.List;

public interface RecyclerSetup {

	void setUpRecycler(RecyclerView recyclerView, List<Goodsbean> goodsData,
					   GoodsAdapter recyclerAdapter);

}

/*
 * Hosts two tabs, 最新 and 最热, each a fragment shown in a NoScrollViewPager driven by a
 * TabPageIndicator. A back button finishes the host activity, and a camera icon opens
 * ReleaseGrowMemoryActivity. Everything is wired in onViewCreated.
 */
package com.example.muyangtong.babylistactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.muyangtong.R;
import com.example.muyangtong.ui.ReleaseGrowMemoryActivity;
import com.example.muyangtong.ui.adapter.TabPageIndicatorAdapter;
import com.example.muyangtong.view.NoScrollViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment implements View.OnClickListener{

    private TabPageIndicator  indictor_babyshow;
	private NoScrollViewPager vp_babyshow;
	private String[]title={"最新","最热"};
	/**
	 * Pages in tab order, paired with title by index in TabPageIndicatorAdapter, so index 0 is
	 * NewFagment and index 1 is HotFragment.
	 */
	private List<Fragment> list=new ArrayList<Fragment>();
	private Button bt_back;
	private ImageView iv_xiangji;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_babyshow, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		indictor_babyshow = (TabPageIndicator) view.findViewById(R.id.indictor_babyshow);
		vp_babyshow = (NoScrollViewPager)view.findViewById(R.id.vp_babyshow);
		bt_back = (Button)view.findViewById(R.id.bt_back);
		iv_xiangji = (ImageView)view.findViewById(R.id.iv_xiangji);
		//填充listfragment集合
		list.add(new NewFagment());
		list.add(new HotFragment());
		// Uses the host's fragment manager from getFragmentManager, not the child manager.
		TabPageIndicatorAdapter adapter=new TabPageIndicatorAdapter(getFragmentManager(), title, list);
		//设置adapter
		vp_babyshow.setAdapter(adapter);
		// The pager must already have its adapter, since the indicator reads the page titles from
		// it.
		indictor_babyshow.setViewPager(vp_babyshow);
		indictor_babyshow.setVisibility(View.VISIBLE);
		
		iv_xiangji.setOnClickListener(this);
		bt_back.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.bt_back:
			getActivity().finish();
			break;
		case R.id.iv_xiangji:
			Intent intent=new Intent(getActivity(),ReleaseGrowMemoryActivity.class);
			startActivity(intent);
			break;
		}
	}
}

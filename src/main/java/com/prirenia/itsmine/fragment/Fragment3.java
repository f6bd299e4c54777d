/*
 * Shows a static page by inflating fragment_3 without attaching it to the container; the fragment
 * manager attaches the returned view.
 */
package com.prirenia.itsmine.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirenia.itsmine.R;

public class Fragment3 extends Fragment{


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
								   Bundle savedInstanceState){
		super.onCreateView(inflater,container,savedInstanceState);

		return inflater.inflate(R.layout.fragment_3, container, false);
	}
}

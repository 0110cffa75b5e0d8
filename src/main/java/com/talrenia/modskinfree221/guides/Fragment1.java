/*
 * Inflates fragment_guide_1 through the Fragment constructor that takes a layout id.
 */
package com.talrenia.modskinfree221.guides;

import androidx.fragment.app.Fragment;

import com.talrenia.modskinfree221.R;

/**
 * Page 1 of the guide.
 */
public class Fragment1 extends Fragment {
    public Fragment1() {
        super(R.layout.fragment_guide_1);
    }
}

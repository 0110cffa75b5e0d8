/*
 * Inflates fragment_guide_2 through the Fragment constructor that takes a layout id.
 */
package com.talrenia.modskinfree221.guides;

import androidx.fragment.app.Fragment;

import com.talrenia.modskinfree221.R;

/**
 * Page 2 of the guide.
 */
public class Fragment2 extends Fragment {
    public Fragment2() {
        super(R.layout.fragment_guide_2);
    }
}

/*
 * Inflates fragment_guide_3 through the Fragment constructor that takes a layout id.
 */
package com.talrenia.modskinfree221.guides;

import androidx.fragment.app.Fragment;

import com.talrenia.modskinfree221.R;

/**
 * Page 3 of the guide.
 */
public class Fragment3 extends Fragment {
    public Fragment3() {
        super(R.layout.fragment_guide_3);
    }
}

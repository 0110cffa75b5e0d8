/*
 * Inflates fragment_guide_5 through the Fragment constructor that takes a layout id.
 */
package com.talrenia.modskinfree221.guides;

import androidx.fragment.app.Fragment;

import com.talrenia.modskinfree221.R;

/**
 * Page 5 of the guide.
 */
public class Fragment5 extends Fragment {
    public Fragment5() {
        super(R.layout.fragment_guide_5);
    }
}

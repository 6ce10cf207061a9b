/*
 * Callback that receives the adapter position of a tapped grid entry.
 */
package com.mivorio.dev706007.app771859;

public interface ItemClickListener {
    void onItemClick(int position);
}

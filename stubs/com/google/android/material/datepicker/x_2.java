// Stand-in for the material library's obfuscated year grid adapter (com.google.android.material.datepicker.x_2).
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public abstract class x_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}

package com.app.derrickngatia.revise;

/**
 * The type of RecyclerViewAdapter's click listener field; nothing sets or calls it yet.
 */
public interface ClickListener {
}

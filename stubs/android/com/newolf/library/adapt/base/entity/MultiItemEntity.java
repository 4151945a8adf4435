// Stand-in for the adapter helper library (com.newolf.library.adapt), which no registry here serves:
// only what this app calls, written from its callers.
package com.newolf.library.adapt.base.entity;

/** An item that tells which view type shows it. */
public interface MultiItemEntity {
  int getItemType();
}

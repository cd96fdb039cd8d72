package com.google.android.apps.cultural.content.sourcer;

/** An interface that combines both capabilities of a queryable and listable sourcer */
public interface QueryableListSourcer extends QueryableSourcer, Sourcer {}

// Stand-in for Google's ProGuard keep annotation, written for this project from its caller
// (ui/controller/MicroscopeImageViewManager): marks a member that is only reached by reflection,
// so a shrinker configured to keep annotated members leaves it in place.
package com.google.android.apps.common.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface UsedByReflection {}

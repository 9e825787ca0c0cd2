// Stand-in for AndroidAutoSize's CustomAdapt (not served by Maven Central): the screen-size adaptation library is not
// rebuilt, so nothing reads these answers; a screen that implements it keeps its own layout sizes.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

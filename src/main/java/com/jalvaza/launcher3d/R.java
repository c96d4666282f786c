package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R {

}

package com.ixbevex.hero.wxapi;

import org.cyritra.bloc.third.wxapi.BlocWXEntryActivity;

/**
 * The activity WeChat starts in this app (package + ".wxapi.WXEntryActivity") to hand back a share's result.
 */
public class WXEntryActivity extends BlocWXEntryActivity {
}

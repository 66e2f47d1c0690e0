/*
 * An empty activity that adds nothing to what BaseActivity supplies.
 */
package com.welvivik.administrator.gamepaynew.addition.apshare;

import com.welvivik.administrator.gamepaynew.BaseActivity;

public class ShareEntryActivity extends BaseActivity
{
}

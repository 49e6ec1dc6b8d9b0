/*
 * Pairs an intent with a raw list of receivers.
 */
package com.zaltatro.android.app;

import android.content.Intent;

import java.util.ArrayList;

class ReceiverRecord
{
  Intent intent;
  ArrayList receivers;
}

/*
 * Shares app files as content URIs through the support library FileProvider, unchanged.
 */
package com.rennelio.customer.application;

import android.support.v4.content.FileProvider;

public class DlbFileProvider extends FileProvider {
}

package com.beltara.o2o.newo2o.ui.home;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫码界面，由 IntentIntegrator.setCaptureActivity 打开，结果交回 MainActivity
 */
public class CustomScanActivity extends CaptureActivity {
}

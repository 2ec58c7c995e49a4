package com.lanvedor.earn.status.Model.Home_Description;

import com.lanvedor.earn.status.Model.about_us.AboutSetting;

// The home description comes in the same shape as the terms and privacy texts
public class Home_desri_example extends AboutSetting {
}

package com.hu.scan.permission.checker;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.READ_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * <p>Checks permissions by trying what each guards (its probe): granted when the probe answers true, refused when
 * it throws or answers false. A permission without a probe counts as granted.</p>
 */
public class StrictChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions) {
        // Probes run in list order and stop at the first refusal, so later permissions are not
        // tried.
        for (String permission : permissions) {
            PermissionTest probe = probe(context, permission);
            try {
                if (probe != null && !probe.test()) {
                    return false;
                }
            } catch (Throwable e) {
                // Any throwable, errors included, counts as a refusal.
                return false;
            }
        }
        return true;
    }

    /**
     * Only these five permissions have a probe, and each call builds a new one. Others give null,
     * which hasPermission counts as granted.
     */
    private static PermissionTest probe(Context context, String permission) {
        switch (permission) {
            case READ_CALENDAR:
                return new CalendarReadTest(context);
            case READ_CALL_LOG:
                return new CallLogReadTest(context);
            case READ_PHONE_STATE:
                return new PhoneStateReadTest(context);
            case READ_SMS:
                return new SmsReadTest(context);
            case WRITE_EXTERNAL_STORAGE:
                return new StorageWriteTest();
            default:
                return null;
        }
    }
}

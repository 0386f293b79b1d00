package org.cyritra.bloc.usercenter.entry;

/**
 * Reply of the module stay-time log (log/mod/stay): the common reply fields only.
 */
public class TaskUploadTime extends BaseResponse {
}

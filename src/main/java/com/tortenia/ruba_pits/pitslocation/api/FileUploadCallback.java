package com.tortenia.ruba_pits.pitslocation.api;

import h.b_2;
import h.d_2;

class FileUploadCallback implements d_2<c.c.e.u> {
    final FileUploader owner;
    final int index;

    FileUploadCallback(FileUploader uploader, int idx) {
        this.owner=uploader;
        this.index=idx;
    }

    @Override
    public void a(b_2<c.c.e.u> call, h.J<c.c.e.u> response) {
        if (response.c()) {
            // A result is stored per file index, so results stay in upload order. An unsuccessful
            // response stores "".
            owner.results[index]=response.a().toString();

        } else {
            owner.results[index]="";
        }
        // Uploads are strictly sequential: the next file starts only after this one answers.
        owner.uploadNext();


    }

    @Override
    public void a(b_2<c.c.e.u> call, Throwable t) {
        t.getMessage();
        // A transport failure ends the batch. onResults is never called, and any remaining files
        // are not sent.
        owner.callback.onComplete();

    }
}

/*
 * Posts up to three existing image files in one upload request.
 */
package com.velsavia.baby.component.trial.moudle

import com.velsavia.baby.base.BaseMoudle
import java.io.File
import rx.Observable

interface ImgUploadMoudle: BaseMoudle {
    fun upLoad(files: MutableList<File>, keys: MutableList<String>): Observable<String> {

        // Removes missing files in place from the caller's list before counting.
        files.removeAll { !it.exists() }

        val httpParams = obtainParam()
        // 最多上传前三张图片
        var i = 0
        for (file in files) {
            if (i < 3) {
                // Five files yield keys file1 to file3, appended after any keys already present.
                keys.add("file${++i}")
                httpParams.put("file${i}", file)
            }
        }

        return rxPost("https://baby-api.example:8080/baby-api/upload/img.user", httpParams)
    }
}

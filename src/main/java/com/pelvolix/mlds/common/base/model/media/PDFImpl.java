/*
 * Callback whose single method receives a PDFActivity instance.
 */
package com.pelvolix.mlds.common.base.model.media;

/**
 * PDFActivity播放回调
 */

public interface PDFImpl {
	void playBack(PDFActivity pdfact);
}

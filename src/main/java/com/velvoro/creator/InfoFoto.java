/*
 * Holds one photo's editing state: a base bitmap, an auxiliary and an effect bitmap, and its
 * position, scale, angle, size, maximum size, pixel dimensions and effect code. Beyond the two
 * constructors it has only plain getters and setters plus clearBitmaps, and no setter changes any
 * field but its own.
 */
package com.velvoro.creator;

import android.graphics.Bitmap;

public class InfoFoto {
	
	private int id;
	private Bitmap bitmapPhotoBase;
	private Bitmap bitmapPhotoAux;
	private Bitmap bitmapEffect;
	private float scale;
	private int angle;
	private float posX;
	private float posY;
	private int ancho;
	private int alto;
	private int efecto;
	private int size;
	private int maxSize;
	
	/**
	 * ancho and alto copy the bitmap's width and height here and setBitmapPhotoBase does not
	 * update them; a null bitmap throws. scale, posX and posY start at 0.
	 */
	public InfoFoto(Bitmap bitmapPhoto, int angle, int size, int efecto){
		this.angle = angle;
		this.bitmapPhotoBase = bitmapPhoto;
		this.size = size;
		this.maxSize = 0;
		this.efecto = efecto;
		this.ancho = bitmapPhoto.getWidth();
		this.alto = bitmapPhoto.getHeight();
	}
	
	/**
	 * Same as the first constructor plus a starting position; maxSize keeps its default of 0.
	 */
	public InfoFoto(Bitmap bitmapPhoto, int angle, int size, int efecto, float posX, float posY){
		this.angle = angle;
		this.bitmapPhotoBase = bitmapPhoto;
		this.size = size;
		this.efecto = efecto;
		this.posX = posX;
		this.posY = posY;
		this.ancho = bitmapPhoto.getWidth();
		this.alto = bitmapPhoto.getHeight();
	}
	
	/**
	 * Drops the base and auxiliary references but keeps bitmapEffect, and calls no recycle, so the
	 * pixels are freed only once nothing else refers to them.
	 */
	public void clearBitmaps(){
		if(bitmapPhotoBase != null){
			bitmapPhotoBase = null;
		}
		if(bitmapPhotoAux != null){
			bitmapPhotoAux = null;
		}
	}
	
	public int getAlto() {
		return alto;
	}
	public int getAncho() {
		return ancho;
	}
	public int getAngle() {
		return angle;
	}

	public Bitmap getBitmapEffect() {
		return bitmapEffect;
	}

	public Bitmap getBitmapPhotoAux() {
		return bitmapPhotoAux;
	}

	public Bitmap getBitmapPhotoBase() {
		return bitmapPhotoBase;
	}

	public int getEfecto() {
		return efecto;
	}

	public int getId() {
		return id;
	}
	
	public int getMaxSize() {
		return maxSize;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public float getScale() {
		return scale;
	}
	
	public int getSize() {
		return size;
	}
	
	public void setAlto(int alto) {
		this.alto = alto;
	}

	public void setAncho(int ancho) {
		this.ancho = ancho;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setBitmapEffect(Bitmap bitmapEffect) {
		this.bitmapEffect = bitmapEffect;
	}
	
	public void setBitmapPhotoAux(Bitmap bitmapPhotoAux) {
		this.bitmapPhotoAux = bitmapPhotoAux;
	}
	
	public void setBitmapPhotoBase(Bitmap bitmapPhoto) {
		this.bitmapPhotoBase = bitmapPhoto;
	}

	public void setEfecto(int efecto) {
		this.efecto = efecto;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	
	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setSize(int size) {
		this.size = size;
	}

}

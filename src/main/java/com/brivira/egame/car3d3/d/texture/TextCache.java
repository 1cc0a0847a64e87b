package com.brivira.egame.car3d3.d.texture;

import com.brivira.egame.car3d3.Sprite;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

public final class TextCache {
	public static boolean initialized = false;

	/**
	 * Only the first 10 slots are created in initialize, so a fontDir of 10 or more gives a null
	 * table.
	 */
	private final static Hashtable[] caches = new Hashtable[20];
	private static final Queue keyOrder = new LinkedList();

	/**
	 * Numbers are cached per fontDir from 0 to 9 and per value from 0 to 9. Larger values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Sprite[][] sprites = new Sprite[10][10];

	private static TextRenderer primaryRenderer;
	private static TextRenderer secondaryRenderer;
	private static TextRenderer activeRenderer;

	private static Sprite createSprite( GL10 gl, 
			int typeIndex, String text, int fontType) {
		// It starts with the primary renderer; some types switch to the secondary one, always or
		// only for text longer than one character.
		activeRenderer = primaryRenderer;	

		//浅蓝色字体
		if (fontType == 0) {
			// The paint is shared, so the color set here stays on the renderer for later calls.
			// Unlisted fontType values keep the previous color.
			activeRenderer.paint.setARGB( 0xff, 0xa1, 0xb9, 0xdc );	
		} else if (fontType == 1) {//金色字体
			activeRenderer.paint.setARGB( 0xff, 0xff, 0x7f, 0x2a );	
		} else if (fontType == 2) {//黑色字体
			activeRenderer = secondaryRenderer;
			activeRenderer.paint.setARGB( 0xaa, 0x00, 0x00, 0x00 );	
		} else if (fontType == 3) {//浅绿色字体
			activeRenderer.paint.setARGB( 0xdc, 0x7d, 0xfd, 0xcf );	
		//长度大于1时用第二字体，白色
		} else if (fontType == 4) {	
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0xf0, 0xf0, 0xf0 );	
		//长度大于1时用第二字体，红色
		} else if (fontType == 5) {									
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xdc, 0xff, 0x0a, 0x0a );	
			//长度大于1时用第二字体，绿色
		} else if (fontType == 7) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xdc, 0x0a, 0xf0, 0x0a );	
			//棕色字体
		} else if (fontType == 6) {
			activeRenderer = secondaryRenderer;
			activeRenderer.paint.setARGB( 0xff, 0xbe, 0x82, 0x1e );	
			//白色字体
		} else if (fontType == 8) {
			activeRenderer = secondaryRenderer;
			activeRenderer.paint.setARGB( 0xff, 0xf0, 0xf0, 0xf0 );	
			//白色字体
	} else if (fontType == 9) {
			activeRenderer.paint.setARGB( 0xff, 0xf0, 0xf0, 0xf0 );	
			//蓝色
		} else if (fontType == 33) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0x0, 0x0, 0xff );	
		//白色
		} else if (fontType == 34) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0xff, 0xff, 0xff );	
			//浅黄色
		} else if (fontType == 35) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0xff, 0xff, 0x80 );	
			//深褐色
		} else if (fontType == 36) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0x40, 0x17, 0x03 );	
			//深黄色
		} else if (fontType == 37) {
			if (text.length() > 1) {
				activeRenderer = secondaryRenderer;
			}
			activeRenderer.paint.setARGB( 0xff, 0xff, 0xc9, 0x01 );	
		}//end else if

		// typeIndex becomes the type argument of renderText, which sets the sprite's size.
		return activeRenderer.renderText( gl, text, typeIndex );
	}
	
	public static void clear2() {
		// caches is only filled by initialize, so this guard avoids null tables.
		if (!TextCache.initialized) return;
		
		for (int i = 0; i < 10; i++) {
			for (Object key : TextCache.caches[i].keySet()) {
				((Sprite)TextCache.caches[i].get( key )).delete();
			}

			TextCache.caches[i].clear();
		}

		TextCache.keyOrder.clear();
		// Number sprites are replaced rather than deleted, so their GL textures are not freed
		// here.
		TextCache.sprites = new Sprite[10][10];
	}

	public static void initialize( TextRenderer primary, TextRenderer secondary )	{	
		TextCache.initialized = true;
		TextCache.primaryRenderer = primary;
		TextCache.secondaryRenderer = secondary;

		// 初始化hashtable，以进一步来对字体进行cache缓存
		for( int i = 0; i < 10; i++ )
			TextCache.caches[i] = new Hashtable();
	}
	
	public static void cacheNumber( GL10 gl, int number, int fontType, int fontDir ) {
		if (number < 0) return;
		
		if( TextCache.sprites[fontDir][number] == null ) {
			// The argument names are swapped relative to createSprite: fontType is passed as
			// typeIndex and fontDir as fontType.
			TextCache.sprites[fontDir][number] = createSprite(  gl,  fontType,  number+"", fontDir );
		}
	}
	
	// 画数字（数字1向右偏移10）
	public static void drawNumber( GL10 gl, int number, int x, int y, int typeIndex, int fontType ) {
		if( number < 0 )//数字小于0不画
			return;

		cacheNumber( gl, number, typeIndex, fontType );
		// The digit 1 is shifted 10 to the right.
		if (number == 1) {
			TextCache.sprites[fontType][number].draw( gl, x + 10, y );
		} else {
			TextCache.sprites[fontType][number].draw( gl, x, y );
		}
	}

	// 缓存字符
	public static void cacheText( GL10 gl, String text, int typeIndex, int fontType, int fontDir ) {
		// The key combines color, size and text, so the same text in another style gets its own
		// sprite.
		String key = fontType + "_" + typeIndex + "_" + text;

		if( !TextCache.caches[fontDir].containsKey( key ) ) {//hashtable中未找到
			TextCache.caches[fontDir].put( key, 
					createSprite(  gl, typeIndex, text, fontType ) );

			// Table 0 is never trimmed; other tables record insertion order for eviction.
			if( fontDir != 0 ) {
				TextCache.keyOrder.add( key );

				// At this limit the oldest sprite is deleted and then the whole table and the
				// order queue are cleared, but the other sprites are not deleted.
				if( TextCache.keyOrder.size() >= 26000000 ) {					
					((Sprite)TextCache.caches[fontDir].remove( 
							TextCache.keyOrder.poll() )).delete();

					TextCache.keyOrder.clear();
					TextCache.caches[fontDir].clear();
				}
			}
		}
	}

	public static void drawTextLayer( GL10 gl, String text, 
			int x, int y, int typeIndex, int fontType ) {
		drawText( gl, text, x, y, typeIndex, fontType, 1 );
	}

	public static void drawText( GL10 gl, String text, 
			int x, int y, int typeIndex, int fontType, int fontDir ) {
		// Errors such as a null table or null sprite are only logged, and nothing is drawn.
		try {
			String key = fontType + "_" + typeIndex + "_" + text;

			cacheText( gl, text, typeIndex, fontType, fontDir );
			((Sprite)TextCache.caches[fontDir].get( key ))
				.draw( gl, x, y );
		} catch( Exception e ) { e.printStackTrace(); }
	}
}

/*
 * A single lazily created registry that maps each SDK interface to its implementation class. It
 * builds an implementation by reflection the first time that interface is requested. The instance
 * is cached, and every later request for the same interface returns that same object. Failed
 * constructions are not cached.
 */
package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.BizProvider;
import cn.zenvavan.pos.sdk.Buzzer;
import cn.zenvavan.pos.sdk.CardReader;
import cn.zenvavan.pos.sdk.Clock;
import cn.zenvavan.pos.sdk.Display;
import cn.zenvavan.pos.sdk.Ethernet;
import cn.zenvavan.pos.sdk.Gps;
import cn.zenvavan.pos.sdk.Keyboard;
import cn.zenvavan.pos.sdk.Led;
import cn.zenvavan.pos.sdk.MagCard;
import cn.zenvavan.pos.sdk.Mifare;
import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.Pinpad;
import cn.zenvavan.pos.sdk.Psam;
import cn.zenvavan.pos.sdk.PrinterModel;
import cn.zenvavan.pos.sdk.Rsa;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.WuiPrinter;

import java.util.HashMap;

final class ServiceFactory {

	/**
	 * Created on the first getInstance call and returned for every later one.
	 */
	private static ServiceFactory instance = null;
	
	/**
	 * Cache of built implementations, keyed by the requested interface.
	 */
	private final HashMap<Class<?>, Object> instances = new HashMap<Class<?>, Object>();
	/**
	 * Fixed interface-to-class table filled once in the constructor; instances are built only on
	 * demand.
	 */
	private final HashMap<Class<?>, Class<?>> implementations = new HashMap<Class<?>, Class<?>>();

	private ServiceFactory() {

		implementations.put(CardReader.class, CardReaderImpl.class);

		implementations.put(Pinpad.class, PinpadImpl.class);
		
		implementations.put(MagCard.class, MagCardImpl.class);
		
		implementations.put(Display.class, DisplayImpl.class);

		implementations.put(Rsa.class, RsaProxy.class);
		
		implementations.put(Mifare.class, MifareImpl.class);

		implementations.put(Buzzer.class, BuzzerImpl.class);
		
		implementations.put(Led.class, LedImpl.class);
		
		implementations.put(Clock.class, ClockImpl.class);
		
		implementations.put(Sonar.class,SonarProxy.class);
		
		implementations.put(Ethernet.class, EthernetImpl.class);
		
		implementations.put(BizProvider.class, BizProviderProxy.class);
		
		implementations.put(Psam.class, PsamProxy.class);
		
		implementations.put(Keyboard.class, KeyboardImpl.class);
		
		implementations.put(WuiPrinter.class, WuiPrinterImpl.class);
		
		implementations.put(PrinterModel.class, PrinterImpl.class);
		
		implementations.put(Photograph.class, PhotographProxy.class);
		
		implementations.put(Scanner.class, ScannerProxy.class);
		implementations.put(Gps.class, GpsImpl.class);
		
	}
	
	final static  ServiceFactory getInstance() {
		if(instance == null){
			instance = new ServiceFactory();
		}
		
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	final <T> T getService(Class<?> serviceInterface) {
		// A cache hit returns at once and skips reflection.
		T serviceInstance = (T) instances.get(serviceInterface);

		if (serviceInstance == null) {
			Class<?> serviceImpl = implementations.get(serviceInterface);

			try {
				// Needs a no-argument constructor. An unknown interface gives a null class, whose
				// NullPointerException is caught below. Any constructor exception, such as
				// WuiException, is caught too, and in both cases null is returned.
				serviceInstance = (T) serviceImpl.newInstance();
				// Stored only after construction succeeds, so a failed request is retried on the
				// next call.
				instances.put(serviceInterface, serviceInstance);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return serviceInstance;
	}

}

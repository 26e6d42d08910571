package dk.lordatix.client;

import com.google.web.bindery.requestfactory.shared.InstanceRequest;
import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.RequestFactory;
import com.google.web.bindery.requestfactory.shared.ServiceName;

import dk.lordatix.shared.MessageProxy;
import dk.lordatix.shared.RegistrationInfoProxy;
import dk.lordatix.shared.LordaTixRequest;

/**
 * Dette er vores RequestFactory interface. Den anvendes af klienten til at definere de Request contexts den kan bruge til 
 * at kalde de domaene services vi exportere af serveren.
 */
public interface MyRequestFactory extends RequestFactory {

	/**
	 * Service names are plain strings, so renaming a server class breaks the binding only at run
	 * time.
	 */
	@ServiceName("dk.lordatix.server.HelloWorldService")
	public interface HelloWorldRequest extends RequestContext {

		Request<String> getMessage();
	}

	/**
	 * Each call creates a new context; a proxy created or edited in one context must be fired
	 * through that same context.
	 */
	HelloWorldRequest helloWorldRequest();

	@ServiceName("dk.lordatix.server.RegistrationInfo")
	public interface RegistrationInfoRequest extends RequestContext {

		/**
		 * Instance requests run on the server object the proxy stands for.
		 */
		InstanceRequest<RegistrationInfoProxy, Void> register();

		InstanceRequest<RegistrationInfoProxy, Void> unregister();
	}

	RegistrationInfoRequest registrationInfoRequest();

	@ServiceName("dk.lordatix.server.Message")
	public interface MessageRequest extends RequestContext {

		InstanceRequest<MessageProxy, String> send();
	}

	MessageRequest messageRequest();

	public LordaTixRequest lordaTixRequest();

}

// Stand-in for the Agora capture framework's IVideoConsumer (io.agora.framework, not served).
package io.agora.framework.modules.consumers;

public interface IVideoConsumer {
}
